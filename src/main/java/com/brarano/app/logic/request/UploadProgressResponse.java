package com.brarano.app.logic.request;

/**
 * 上传的进度对象
 */
public class UploadProgressResponse extends BaseResponse {

    private static final long serialVersionUID = 706030545279094495L;

    // 当前字节数
    private long bytesCurrent;

    // 总字节数
    private long bytesTotal;

    // 进度
    private int progress;

    /**
     * @return the bytesCurrent
     */
    public long getBytesCurrent() {
        return bytesCurrent;
    }

    /**
     * @return the bytesTotal
     */
    public long getBytesTotal() {
        return bytesTotal;
    }

    /**
     * @return the progress
     */
    public int getProgress() {
        // Computed from the byte counts; the progress field is ignored. For example, 512 of 2048
        // gives 25, and 2047 of 2048 truncates to 99. With bytesTotal 0 the double division yields
        // NaN or Infinity before the int cast.
        return (int) ((double) bytesCurrent * 100.0 / (double) bytesTotal);
    }

    /**
     * @param bytesCurrent the bytesCurrent to set
     */
    public void setBytesCurrent(long bytesCurrent) {
        this.bytesCurrent = bytesCurrent;
    }

    /**
     * @param bytesTotal the bytesTotal to set
     */
    public void setBytesTotal(long bytesTotal) {
        this.bytesTotal = bytesTotal;
    }

}
