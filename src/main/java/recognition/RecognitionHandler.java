package recognition;

/**
 * Listener for speech-recognition events; ActionHandler (type 1) is one.
 */
public interface RecognitionHandler {
}
