package com.hyphenate.easeui.interfac;

/**
 * A screen that sends requests through the com.hyphenate.easeui.tcpip tasks implements this. The
 * tasks call showSuggestMsg, and isSucceed(false) when there is no network, from their worker
 * thread; the other callbacks come on the main thread.
 */
public interface Qry {

    /** Builds and sends the screen's request. */
    void doQuery();

    /**
     * Whether the request went through: true just before a 200 reply is parsed and handed to
     * showResult, false when there is no network, no reply or a 404.
     */
    void isSucceed(boolean isSucceed);

    /**
     * Delivers the parsed reply.
     *
     * @param id the HttpQry id of the request (a command id of com.hyphenate.chatuidemo.utils.Static)
     * @param o  the parsed reply, a com.hyphenate.easeui.model.Commonality, or null when it could not
     *           be parsed
     */
    void showResult(int id, Object o);

    /** Shows or hides the waiting prompt; the tasks call it before and after a request. */
    void showSuggestMsg();

    /** Hides the waiting prompt. */
    void hideSuggestMsg();
}
