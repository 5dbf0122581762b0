// Stand-in for the share service SDK's Platform (the real SDK talks to social apps and their
// servers, which aren't here). The stand-in share service (cn.sharesdk.onekeyshare.OnekeyShare)
// has a single platform: this class, which carries nothing; listeners get an instance as the
// platform a share went to.
package cn.sharesdk.framework;

public class Platform {
}
