// Stand-in for the share service SDK's sample content customizer (the real SDK isn't available
// here). The real one adjusts the shared content for each social platform; the stand-in share
// service has no platforms to adjust for, so this class only marks that the caller asked for the
// default customizing, and OnekeyShare shares the content unchanged.
package cn.sharesdk.onekeyshare;

public class ShareContentCustomizeDemo {
}
