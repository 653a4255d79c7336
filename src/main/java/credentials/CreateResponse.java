/* The answer to a credential creation request. */
package credentials;

public abstract class CreateResponse {
}
