// Stand-in for the social sign-in and sharing SDK of package sns.share.core (coordinate unknown),
// which is not served here: the platforms one can sign in with or share to.
package sns.share.core;

public enum SharePlatform {
    FACEBOOK,
    GOOGLE
}
