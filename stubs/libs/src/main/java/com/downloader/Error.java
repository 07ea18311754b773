// Stand-in for PRDownloader (not served by the registry): why a download failed.
package com.downloader;

public class Error {
    private boolean serverError, connectionError;
    private String serverErrorMessage;
    private int responseCode;
    private Throwable connectionException;

    public boolean isServerError() { return serverError; }
    public void setServerError(boolean b) { serverError = b; }
    public boolean isConnectionError() { return connectionError; }
    public void setConnectionError(boolean b) { connectionError = b; }
    public String getServerErrorMessage() { return serverErrorMessage; }
    public void setServerErrorMessage(String m) { serverErrorMessage = m; }
    public int getResponseCode() { return responseCode; }
    public void setResponseCode(int c) { responseCode = c; }
    public Throwable getConnectionException() { return connectionException; }
    public void setConnectionException(Throwable t) { connectionException = t; }
}
