/*
 * Builds a multipart/form-data body for Volley from two maps, one of text fields and one of file
 * parts, and passes the server's raw response back unparsed. One random boundary is fixed per
 * instance. getBodyContentType puts it in the header and getBody uses it in the body, so the two
 * match. Subclasses supply the content by overriding getParams and getByteData.
 * parseNetworkResponse and deliverResponse pass the NetworkResponse straight to the listener.
 */
package elrevo.ar.com.plusvecinosapp2.Network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * A Volley request that posts a multipart/form-data body: every getParams() entry as a text part
 * and every getByteData() entry as a file part. The listener gets the raw NetworkResponse.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
  /**
   * Created once per instance, so every getBody call writes the same boundary that
   * getBodyContentType announces.
   */
  private final String boundary = "volley-" + UUID.randomUUID();
  private final Response.Listener<NetworkResponse> listener;

  public VolleyMultipartRequest(int method, String url,
      Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
    super(method, url, errorListener);
    this.listener = listener;
  }

  /** The file parts to send, by field name; none unless a subclass overrides it. */
  protected Map<String, DataPart> getByteData() throws AuthFailureError {
    // Null means no file parts: getBody skips the file loop and writes only the text parts and the
    // closing delimiter.
    return null;
  }

  @Override
  public String getBodyContentType() {
    return "multipart/form-data; boundary=" + boundary;
  }

  @Override
  public byte[] getBody() throws AuthFailureError {
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    // Volley's default getParams returns null, which leaves the text section empty. Parts follow
    // the map's iteration order.
    Map<String, String> params = getParams();
    if (params != null) {
      for (Map.Entry<String, String> param : params.entrySet()) {
        // Each text part is a delimiter line, a Content-Disposition header, a blank line, the
        // value and a CRLF, e.g. name "title" and value "Luz rota" become the header, an empty
        // line, then "Luz rota".
        write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\""
            + param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n");
      }
    }
    Map<String, DataPart> data = getByteData();
    if (data != null) {
      for (Map.Entry<String, DataPart> part : data.entrySet()) {
        DataPart file = part.getValue();
        // The file part header adds the file name and the declared content type, then a blank line
        // before the raw bytes.
        write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
            + "\"; filename=\"" + file.fileName + "\"\r\nContent-Type: " + file.type + "\r\n\r\n");
        // The bytes are copied as they are, with no text encoding, so binary content arrives
        // intact. The CRLF written next ends the part before the next delimiter.
        body.write(file.content, 0, file.content.length);
        write(body, "\r\n");
      }
    }
    // The closing delimiter carries two trailing dashes. With both maps null or empty, the body is
    // only this line.
    write(body, "--" + boundary + "--\r\n");
    return body.toByteArray();
  }

  private static void write(ByteArrayOutputStream body, String text) {
    // UTF-8 turns accented text into multi-byte sequences. This write overload of
    // ByteArrayOutputStream declares no IOException.
    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    body.write(bytes, 0, bytes.length);
  }

  @Override
  protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
    // The response is returned whole, with a cache entry built from its headers.
    return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
  }

  @Override
  protected void deliverResponse(NetworkResponse response) {
    // Errors go to the ErrorListener given to the superclass instead of reaching this listener.
    listener.onResponse(response);
  }

  /** One file part: its file name, its bytes and its content type. */
  public static class DataPart {
    private final String fileName;
    private final byte[] content;
    private final String type;

    /**
     * The array is stored as passed, not copied, so changes the caller makes before the body is
     * built show up in it.
     */
    public DataPart(String fileName, byte[] content, String type) {
      this.fileName = fileName;
      this.content = content;
      this.type = type;
    }
  }
}
