package widget;

/**
 * A panel of actions; ActionHandler (type 9) listens to it.
 */
public class ActionPanel {

    public interface ActionListener {
    }
}
