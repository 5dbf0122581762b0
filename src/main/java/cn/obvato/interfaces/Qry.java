package cn.obvato.interfaces;

/**
 * 功能说明：数据请求回调
 * <p>
 * A screen that sends requests through the cn.obvato.tcpip tasks implements this. The tasks call
 * showSuggestMsg and isSucceed(false) from their worker thread (doInBackground) and the other
 * callbacks from the main thread (onPostExecute).
 */
public interface Qry {

	/** Builds and sends the screen's request. */
	public void doQuery();

	/**
	 * Whether the request went through: true before a 200 reply is parsed, false when there is
	 * no network, no reply or a 404.
	 */
	public void isSucceed(boolean isSucceed);

	/**
	 * Delivers the parsed reply.
	 *
	 * @param id
	 *            the HttpQry id of the request (one of the command ids in Static)
	 * @param o
	 *            the parsed reply, a cn.obvato.mvc.model.Commonality, or null when it could not
	 *            be parsed
	 */
	public void showResult(int id, Object o);

	/** Shows the waiting prompt while a request runs. */
	public void showSuggestMsg();

	/** Hides the waiting prompt. */
	public void hideSuggestMsg();
}
