package com.selmero.iot_download_libs;

/**
 * This checked exception carries an integer error code alongside an optional cause.
 */
public class DownloadException extends Exception{

    private int errorCode;

    /**
     * Constructs a DownloadException.
     * @param errorCode
     *      Error code.
     */
    public DownloadException(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Gets the error code.
     * @return
     *      Error code.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Gets the cause.
     * @return
     *      Cause.
     */
    @Override
    public Throwable getCause() {
        return super.getCause();
    }

    // @see java.lang.Object#toString()
    @Override
    public String toString() {
        // The class name is followed by the error code in parentheses and, if a cause is present,
        // by that cause.
        String msg = super.toString() + " (" + errorCode + ")";
        if(getCause()!=null){
            msg += " - "+getCause().toString();
        }
        return msg;
    }
}
