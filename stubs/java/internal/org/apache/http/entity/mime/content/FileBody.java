// Stand-in: internal.org.apache.http.entity.mime.content.FileBody (the copy of httpmime the code
// imports under an "internal." prefix) hands everything on to httpmime 4.5.14's
// org.apache.http.entity.mime.content.FileBody.
package internal.org.apache.http.entity.mime.content;

import java.io.File;

@SuppressWarnings("deprecation")
public class FileBody extends org.apache.http.entity.mime.content.FileBody {

    public FileBody(File file, String mimeType) {
        super(file, mimeType);
    }
}
