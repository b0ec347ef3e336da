package tormedex;

/**
 * The engine's answer to an auth packet; nothing reads its members.
 */
public final class AuthResult {
}
