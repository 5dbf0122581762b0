// Replacement of the app's backend, for tests and the start command: one route's handler.
package stubserver;

/** Answers one request; throw {@link Reply.Failure} to answer early (e.g. an unknown token). */
public interface Handler {
    Reply handle(Request req) throws Exception;
}
