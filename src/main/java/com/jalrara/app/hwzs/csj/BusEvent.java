/*
 * Base type of the events Bus carries; subclasses such as DPStartEvent add the data.
 */
package com.jalrara.app.hwzs.csj;

public class BusEvent {
}
