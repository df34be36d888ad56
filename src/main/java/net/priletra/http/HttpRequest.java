/*
 * Builds a query string from a parameter map, appends it to a base URL, sends a GET or POST, and
 * returns the response body as one string. Callers set the URL, parameters, headers, timeout,
 * proxy and credentials through setters, then call execute. execute strips the trailing '&' from
 * buildQuery's output, records the final URL, and picks sendHttp or sendHttps from the URL's
 * scheme prefix. For POST, each sender splits the query back off the URL and writes it as the
 * request body. On an I/O failure the error body is read and then discarded, and a
 * TransportException is thrown instead.
 */
package net.priletra.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpRequest {
	private final static String HTTP_METHOD_GET = "GET";
	private final static String HTTP_METHOD_POST = "POST";
	private final static String HTTP_SCHEME = "http";
	private final static String HTTPS_SCHEME = "https";
	private String proxyHost;
	private String url;
	private String userName;
	private String password;
	private String lastUrl;
	/**
	 * Milliseconds, used as both the connect timeout and the read timeout.
	 */
	private int timeout = 5000;
	private boolean debug = false;
	private final String defaultBody = "";
	private final int defaultStatus = 0;
	private boolean verboseMode = false;
	private boolean authEnabled = false;
	private String sslProtocol = "SSL";
	private String httpMethod = HTTP_METHOD_GET;
	/**
	 * Maps each header name to a List of String values; null means no extra headers are sent.
	 */
	private Map headers = null;
	/**
	 * Keys listed here get a "[index]" suffix in the query even when they have only one value.
	 */
	public Set indexedKeys = new HashSet();
	private boolean encodeParams = true;
	private String charset = "UTF-8";
	private String scheme = HTTP_SCHEME;
	/**
	 * Parsed with Integer.parseInt on every send, even without a proxy, so a non-numeric value
	 * throws NumberFormatException before any connection is opened.
	 */
	private String port = "8080";
	/**
	 * Key String to String[] values; the LinkedHashMap keeps insertion order, so the query lists
	 * keys in the order they were put.
	 */
	private Map parameters = new LinkedHashMap();
	/**
	 * Values of keys in this set are appended as they are, skipping encodeValue.
	 */
	private final Set rawValueKeys = new HashSet();
	
	/**
	 * Uses addRequestProperty rather than set, so every value in a header's list is sent under
	 * that name. Each map value must be a List of Strings, or the casts throw.
	 */
	private void addHeaders(HttpURLConnection connection) {
		if (headers != null) {
			for (Iterator i = headers.keySet().iterator(); i.hasNext(); ) {
				String key = (String) i.next();
				for (int i2 = 0, i1 = ((List) headers.get(key)).size(); i2 < i1; i2 += 1)
					connection.addRequestProperty(key, (String) ((List) headers.get(key)).get(i2));
			}
		}
	}

	/**
	 * Null key and trust managers make SSLContext use the platform defaults. The factory becomes
	 * the process-wide default for HttpsURLConnections made afterwards. Failures are only printed,
	 * so sending goes on with whatever factory was already the default.
	 */
	private void installSslSocketFactory() {
		try  {
			SSLContext sc = SSLContext.getInstance(sslProtocol);
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Form-encodes with URLEncoder, e.g. "a b&c" becomes "a+b%26c". The value is returned
	 * unchanged when encoding is off or the charset is unsupported.
	 */
	private String encodeValue(String value) {
		try {
			if (encodeParams) value = URLEncoder.encode(value, charset);
		} catch (UnsupportedEncodingException e) {
			;
		}

		return value;
	}
   
	/**
	 * Runs the HTTPS request and returns the body lines joined with no separators. Every failure
	 * surfaces as a TransportException.
	 */
	private String sendHttps(String oldUrl) throws TransportException {
		InputStream in = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		HttpsURLConnection con = null;

		// Runs on every send, so each HTTPS call replaces the process-wide default socket factory.
		installSslSocketFactory();
		String hostName = proxyHost;
		String serverPort = port;
		String enc = charset;
		String protocol = scheme;
      
		// Authenticator.setDefault is JVM-wide, so these credentials also answer auth challenges
		// from any other connection in the process.
		if (authEnabled) {
			Authenticator.setDefault(new CredentialsAuthenticator(
				this, userName, password));
		}

		int intPort = Integer.parseInt(serverPort);
		StringBuffer sb = new StringBuffer("");
      
		try {
			if (hostName == null) {
				String postBody = "";
				if (httpMethod.equals(HTTP_METHOD_POST)) {
					String[] arrayOfString = oldUrl.split("\\?");
					if (arrayOfString.length == 2) {
						oldUrl = arrayOfString[0];
						postBody = arrayOfString[1];
					}
				}

				con = (HttpsURLConnection) new HttpConnector(oldUrl).open();
				con.setConnectTimeout(timeout);
				con.setReadTimeout(timeout);
				// Headers must be added before getOutputStream or getInputStream connects; after
				// that, request properties can no longer be set.
				addHeaders(con);
				if (httpMethod.equals(HTTP_METHOD_POST)) {
					// With doOutput set, HttpURLConnection sends the request as POST once
					// getOutputStream is called. Closing the writer flushes the body.
					con.setDoOutput(true);
					PrintWriter pw1 = new PrintWriter(new OutputStreamWriter(con.getOutputStream(), enc));
					pw1.print(postBody);
					pw1.close();
				} else
					con.setRequestMethod("GET");
			} else {
				String postBody = "";
				if (httpMethod.equals(HTTP_METHOD_POST)) {
					String[] arrayOfString = oldUrl.split("\\?");
					if (arrayOfString.length == 2) {
						oldUrl = arrayOfString[0];
						postBody = arrayOfString[1];
					}
				}

				con = (HttpsURLConnection) new HttpConnector(oldUrl).openViaProxy(hostName, intPort);
				con.setConnectTimeout(timeout);    
				con.setReadTimeout(timeout);    
				addHeaders(con);

				if (httpMethod.equals(HTTP_METHOD_POST)) {
					con.setDoOutput(true);
					PrintWriter pw = new PrintWriter(new OutputStreamWriter(con.getOutputStream(), enc));
					pw.print(postBody);
					pw.close();
				} else
					con.setRequestMethod("GET");
			}

			in = con.getInputStream();
			isr = new InputStreamReader(in, enc);
			br = new BufferedReader(isr);
			String line = "";
			// readLine drops line terminators, so a multi-line response comes back as one unbroken
			// line.
			while ((line = br.readLine()) != null)
				sb.append(line);
		} catch (ProtocolException pe) {
			throw new TransportException(pe);
		} catch (UnsupportedEncodingException uee) {
			throw new TransportException(uee);
		} catch (UnknownHostException uhe) {
			throw new TransportException(uhe);
		} catch (IOException io) {
			// read the error body before failing
			InputStream errorIn = null;
			InputStreamReader errorIsr = null;
			BufferedReader errorBr = null;
			try {
				// If getErrorStream returns null, or con was never assigned, the resulting
				// exception lands in the generic catch below and is only printed.
				errorIn = con.getErrorStream();
				errorIsr = new InputStreamReader(errorIn, enc);
				errorBr = new BufferedReader(errorIsr);
				String line = "";
				while ((line = errorBr.readLine()) != null)
					sb.append(line);
				io.getMessage();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (errorBr != null) {
					try {
						errorBr.close();
					} catch (IOException e) {
						io.printStackTrace();
					}
				}
				if (errorIsr != null) {
					try {
						errorIsr.close();
					} catch (IOException e) {
						io.printStackTrace();
					}
				}
				if (errorIn != null) {
					try {
						errorIn.close();
					} catch (IOException e) {
						io.printStackTrace();
					}
				}
			}
			// The error body collected in sb is lost here; only the wrapped original exception
			// reaches the caller.
			throw new TransportException(io);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			if (con != null)
				con.disconnect();
		}
      
		return sb.toString();
	}

	/**
	 * Follows the same flow as sendHttps, but installs no SSL factory. UnknownHostException has no
	 * separate catch and takes the IOException path.
	 */
	private String sendHttp(String oldUrl) throws TransportException {
		HttpURLConnection con = null;
		InputStream in = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		String hostName = proxyHost;
		String serverPort = port;
		String enc = charset;
		String protocol = scheme;
      
		if (authEnabled)
			Authenticator.setDefault(new CredentialsAuthenticator(this, userName, password));

		int intPort = Integer.parseInt(serverPort);
		StringBuffer sb = new StringBuffer("");
      
		try {
			if (hostName == null) {
				String postBody = "";
				if (httpMethod.equals(HTTP_METHOD_POST)) {
					String[] ary_str = oldUrl.split("\\?");
					if (ary_str.length == 2) {
						oldUrl = ary_str[0];
						postBody = ary_str[1];
					}
				}
				
				con = (HttpURLConnection) new HttpConnector(oldUrl).open();
				con.setConnectTimeout(timeout);
				con.setReadTimeout(timeout);
				addHeaders(con);
				if (httpMethod.equals(HTTP_METHOD_POST)) {
					con.setDoOutput(true);
					PrintWriter pw = new PrintWriter(new OutputStreamWriter(con.getOutputStream(), enc));
					pw.print(postBody);
					pw.close();
				} else
					con.setRequestMethod("GET");
			} else {
				String postBody = "";
				if (httpMethod.equals(HTTP_METHOD_POST)) {
					String[] str = oldUrl.split("\\?");
					if (str.length == 2) {
						oldUrl = str[0];
						postBody = str[1];
					}
				}
				
				con = (HttpURLConnection) new HttpConnector(oldUrl).openViaProxy(hostName, intPort);
				con.setConnectTimeout(timeout);
				con.setReadTimeout(timeout);
				addHeaders(con);
				if (httpMethod.equals(HTTP_METHOD_POST)) {
					con.setDoOutput(true);
					PrintWriter pw = new PrintWriter(new OutputStreamWriter(con.getOutputStream(), enc));
					pw.print(postBody);
					pw.close();
				} else
					con.setRequestMethod("GET");
			}
            
			in = con.getInputStream();
			isr = new InputStreamReader(in, enc);
			br = new BufferedReader(isr);
			String line = "";
			while ((line = br.readLine()) != null) 
				sb.append(line); 
		} catch (ProtocolException pe) {
			throw new TransportException(pe);
		} catch (UnsupportedEncodingException uee) {
			throw new TransportException(uee);
		} catch (IOException io) {
			// read the error body before failing
			InputStream errorIn = null;
			InputStreamReader errorIsr = null;
			BufferedReader errorBr = null;
			try {
				errorIn = con.getErrorStream();
				// getErrorStream is null when the server sent no error body or the connection
				// failed before a response.
				if (errorIn != null) {
					errorIsr = new InputStreamReader(errorIn, enc);
					errorBr = new BufferedReader(errorIsr);
					String line = "";
					while ((line = errorBr.readLine()) != null) 
						sb.append(line);
					io.getMessage();
				}
			} catch (UnsupportedEncodingException uee) {
				uee.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (errorBr != null) {
					try {
						errorBr.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if (errorIsr != null) {
					try {
						errorIsr.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if (errorIn != null) {
					try {
						errorIn.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			throw new TransportException(io);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException io) {
					io.printStackTrace();
				}
			}
    
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException io) {
					io.printStackTrace();
				}
			} 
    
			if (in != null) {
				try {
					in.close();
				} catch (IOException io) {
					io.printStackTrace();
				}
			}
    
			if (con != null)
				con.disconnect();
		}
      
		return sb.toString();
	}

	/**
	 * Set before sending, so it holds the attempted URL even if execute threw; null before the
	 * first execute.
	 */
	public String getLastUrl() {
		return this.lastUrl;
	}

	public void setTimeout(int time) {
		this.timeout = time;
	}

	public void setHttpMethod(String method) {
		this.httpMethod = method;
	}

	public void setHeaders(Map m) {
		this.headers = m;
	}

	public void setEncodeParams(boolean value) {
		this.encodeParams = value;
	}

	/**
	 * Each pair ends with '&', which execute strips. For example, a=["1"] and b=["x","y"] give
	 * "a=1&b%5B0%5D=x&b%5B1%5D=y&", or "b[0]=x" with encoding off. Null or empty arrays add
	 * nothing.
	 */
	public String buildQuery() {
		StringBuffer queryBuff = new StringBuffer();

		String key;
		for (Iterator i = parameters.keySet().iterator(); i.hasNext(); ) {
			key = (String) i.next();
			String[] value = (String[]) parameters.get(key);
			boolean isIndexed = indexedKeys.contains(key);
			if (value != null && value.length > 0) {
				for (int j = 0; j < value.length; j += 1) {
					// A single value on a key not in indexedKeys uses the bare key; an indexed or
					// multi-valued key gets "key[j]", and the suffix is encoded along with it.
					queryBuff.append(encodeValue(value.length < 2 && !isIndexed ? key : key + "[" + j + "]"));
					queryBuff.append("=");
					if (rawValueKeys.contains(key))
						queryBuff.append(value[j]);
					else
						queryBuff.append(encodeValue(value[j]));
					queryBuff.append("&");
				}
			}
		}

		return queryBuff.toString();
	}

	/**
	 * After this call, a single value for this key is still written as "key[0]".
	 */
	public void addIndexedKey(String key) {
		if (!indexedKeys.contains(key))
			indexedKeys.add(key);
	}

	/**
	 * Replaces the map outright; every value must be a String[], or buildQuery throws
	 * ClassCastException.
	 */
	public void setParameters(Map map) {
		this.parameters = map;
	}

	public String execute() throws TransportException {
		String query = buildQuery();
		String finalUrl;
		if (query.length() > 0) {
			query = query.substring(0, query.length() - 1);
			finalUrl = url + "?" + query;
		} else {
			finalUrl = url;
		}
		this.lastUrl = finalUrl;
		return finalUrl.startsWith(HTTP_SCHEME + "://") ? sendHttp(finalUrl) : finalUrl.startsWith(HTTPS_SCHEME + "://") ? sendHttps(finalUrl) : "";
	}

	/**
	 * The server's login; sending then installs a CredentialsAuthenticator.
	 */
	public void setCredentials(String userName, String password) {
		this.userName = userName;
		this.password = password;
		// Once set, every later send installs a new default Authenticator with these credentials.
		this.authEnabled = true;
	}

	/**
	 * Null connects directly; otherwise the connection goes through this host on the configured
	 * port.
	 */
	public void setProxyHost(String hostName) {
		this.proxyHost = hostName;
	}

	public void setPort(String portNumber) {
		this.port = portNumber;
	}

	public void setUrl(String theURL) {
		this.url = theURL;
	}
}
