/*
 * Holds the video-list reply, whose data wraps a single VideoBean; getData and setData read and
 * replace that same public field.
 */
package com.jalrara.app.hwzs.http.response;

import com.jalrara.app.hwzs.bean.VideoBean;
import com.jalrara.app.hwzs.http.BaseResponse;

public class GetVideoInfoResponse extends BaseResponse {
    public VideoInfo data;

    public VideoInfo getData() {
        return data;
    }

    public void setData(VideoInfo data) {
        this.data = data;
    }

        public class VideoInfo {
            public VideoBean video;
    }

}
