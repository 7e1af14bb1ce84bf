// Stand-in for the short-drama SDK: extra facts of a service answer; the stand-in's answers carry none.
package com.bytedance.sdk.djx.model;

public class DJXOthers {
}
