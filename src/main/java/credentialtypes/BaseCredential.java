/* A credential a sign-in answers with. */
package credentialtypes;

public abstract class BaseCredential {
}
