/*
 * Contract for setting the result callback and issuing the get, post and conditional post calls,
 * all sharing one argument order: type, entity id, additional parameter, tag, priority, suffix,
 * dataHash, prefix.
 */
package app.net.request;

import com.android.volley.Request;

import java.util.HashMap;

public interface NetworkRequests
{
    void setNetworkCallback(final NetworkCallback p0);
    
    void postWithJson(final int p0, final String p1, final String p2, final String p3, final Request.Priority p4, final String p5, final HashMap<String, Object> p6, final String p7);
    
    void get(final int p0, final String p1, final String p2, final String p3, final Request.Priority p4, final String p5, final HashMap<String, Object> p6, final String p7);
    
    void postConditional(final int p0, final String p1, final String p2, final String p3, final Request.Priority p4, final String p5, final HashMap<String, Object> p6, final String p7);


}
