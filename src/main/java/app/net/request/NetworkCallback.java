/*
 * Declares error and success callbacks, each taking an Integer and an Object.
 */
package app.net.request;

public interface NetworkCallback
{
    void onError(final Integer p0, final Object p1);
    
    void onSuccess(final Integer p0, final Object p1);
}
