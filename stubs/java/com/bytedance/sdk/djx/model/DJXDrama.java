// Stand-in for the short-drama SDK: one drama of the catalogue.
package com.bytedance.sdk.djx.model;

import com.google.gson.annotations.SerializedName;

public class DJXDrama {
    public long id;
    public String title;
    @SerializedName("cover")
    public String coverImage;
    public int total;
    public String category;
}
