/*
 * Holds the inputs for one HTTP request in public fields: a request code (id), a url, a method
 * string, and whichever parameter map, file array or string payload that request uses. Each
 * constructor fills only its own subset and leaves the other fields null, with id at 0 when it is
 * not passed. The async tasks in this package pick fields by method: they read paramsImage and
 * files for "POST", params for other methods, and LLAsyPostDBTask reads param for POST.
 */
package cn.obvato.tcpip;

import java.io.File;
import java.util.Map;

/**
 * 功能说明：Httpt通用请求参数封装
 */

public class HttpQry {

	/**
	 * The tasks pass this code to JsonParse.toJsonParse and back to Qry.showResult, so one
	 * callback can tell several requests apart.
	 */
	public int id;
	public String url;
	public String fileUrl;
	public String attachmentFile;
	public String method;
	public Map<String, Object> paramsImagebase64;
	public String filesbase64;
	public Map<String, String> params;
	public Map<String, String> paramsImage;
	public Map<String, String> paramstr;
	public File[] files;
	public String filesurl;

	public Object param;
	public HttpQry(String method, int id, String url, Map<String, String> params) {
	        this.method = method;
	        this.id = id;
	        this.url = url;
	        this.params = params;
	}
	 public HttpQry(String method, int id, String url, Object param) {
	        this.method = method;
	        this.id = id;
	        this.url = url;
	        this.param = param;
	 }
	 public HttpQry(String method, int id, String url, Map<String, String> paramsImage, File[] files) {
	        this.method = method;
	        this.id = id;
	        this.url = url;
	        this.paramsImage = paramsImage;
	        this.files = files;
	 }
	 /**
	  * This constructor and the next leave method null; the tasks here call httpQry.method.equals,
	  * so method must be set before such an object reaches them.
	  */
	 public HttpQry( String url, Map<String, String> paramsImage, File[] files) {
		 this.url = url;
		 this.paramsImage = paramsImage;
		 this.files = files;
	 }
	 public HttpQry( String url, Map<String, String> paramsImage, String filesurl) {
		 this.url = url;
		 this.paramsImage = paramsImage;
		 this.filesurl = filesurl;
	 }
	 public HttpQry(String method, int id, String url,Map<String, Object>paramsImagebase64, String filesbase64) {
	    this.method = method;
	    this.id = id;
	    this.url = url;
	    this.paramsImagebase64 = paramsImagebase64;
	    this.filesbase64 = filesbase64;
	}
	 public HttpQry(String method, int id, String url,String fileUrl,String attachmentFile, Map<String, String> paramstr) {
	    this.method = method;
	    this.id = id;
	    this.url = url;
	    this.paramstr = paramstr;
	    this.fileUrl = fileUrl;
	    this.attachmentFile = attachmentFile;
	}

}
