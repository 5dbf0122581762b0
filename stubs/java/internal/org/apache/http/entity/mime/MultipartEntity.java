// Stand-in: internal.org.apache.http.entity.mime.MultipartEntity (the copy of httpmime the code
// imports under an "internal." prefix) hands everything on to httpmime 4.5.14's
// org.apache.http.entity.mime.MultipartEntity.
package internal.org.apache.http.entity.mime;

@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {

    public MultipartEntity() {
        super();
    }
}
