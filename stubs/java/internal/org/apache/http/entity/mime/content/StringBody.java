// Stand-in: internal.org.apache.http.entity.mime.content.StringBody (the copy of httpmime the code
// imports under an "internal." prefix) hands everything on to httpmime 4.5.14's
// org.apache.http.entity.mime.content.StringBody.
package internal.org.apache.http.entity.mime.content;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

@SuppressWarnings("deprecation")
public class StringBody extends org.apache.http.entity.mime.content.StringBody {

    public StringBody(String text, Charset charset) throws UnsupportedEncodingException {
        super(text, charset);
    }
}
