/*
 * Holds a whole response body in memory so it can be read more than once. read drains a stream
 * into a byte array, readText decodes it line by line, getCleanStream re-encodes the decoded text,
 * and clear drops the bytes. XmlParser calls read, then getCleanStream, then clear, in that order.
 * getContent only has a value after getCleanStream has succeeded.
 */
package net.priletra.http;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ContentBuffer {

  static final String TAG = ContentBuffer.class.getName();
  private byte[] data = null;
  private String content;

  public String getContent() {
    return content;
  }

  /**
   * Errors are only logged, so after a failure data keeps its earlier value or stays null. Closing
   * the buffered wrapper also closes the caller's stream.
   */
  public void read(InputStream is) {
    BufferedInputStream bis = null;
    try {
      int n;
      byte[] buffer = new byte[1024];
      ByteArrayOutputStream sb = new ByteArrayOutputStream();
      bis = new BufferedInputStream(is);
      // The loop ends when read returns -1 at end of stream; each chunk of up to 1024 bytes is
      // appended to the in-memory buffer.
      while ((n = bis.read(buffer, 0, buffer.length)) > 0) {
        sb.write(buffer, 0, n);
      }
      data = sb.toByteArray();
    } catch (Exception e) {
      Log.logException(e);
    } finally {
      if (bis != null) {
        try {
          bis.close();
        } catch (IOException e) {
          Log.logException(e);
        }
      }
    }
  }

  public InputStream getStream() {
    // Each call makes a fresh stream over the same bytes, so the body can be re-read after it has
    // been consumed.
    return data != null ? new ByteArrayInputStream(data) : null;
  }

  public void clear() {
    data = null;
  }

  /**
   * Decodes with the platform default charset and rejoins lines with "\n", so "a\r\nb" becomes
   * "a\nb\n". Returns null when no bytes have been read.
   */
  public String readText() {
    String contents = null;
    InputStream is = null;
    if (data != null) {
      StringBuilder sb = new StringBuilder();
      InputStreamReader rd = null;
      BufferedReader br = null;
      try {
        is = getStream();
        if (is != null) {
          rd = new InputStreamReader(is);
          br = new BufferedReader(rd);
          String line;
          while ((line = br.readLine()) != null) {
            sb.append(line);
            sb.append("\n");
          }
        }
      } catch (IOException e) {
        Log.logException(e);
      } catch (Exception e) {
        Log.logException(e);
      } finally {
        if (br != null) {
          try {
            br.close();
          } catch (IOException e) {
          }
        }
        if (rd != null) {
          try {
            rd.close();
          } catch (IOException e) {
          }
        }
        if (is != null) {
          try {
            is.close();
          } catch (IOException e) {
          }
        }
      }
      // 读取出错时返回已读到的部分内容
      if (is != null) {
        contents = sb.toString();
      }
    }
    return contents;
  }

  public InputStream getCleanStream() {
    InputStream result = null;
    String contentString = readText();
    if (contentString != null) {
      // Removes every U+FFFF character, then re-encodes with the default charset. The cleaned text
      // is kept so parse errors can print it.
      contentString = contentString.replaceAll("[\\uffff]", "");
      this.content = contentString;
      result = new ByteArrayInputStream(contentString.getBytes());
    }
    return result;
  }

}
