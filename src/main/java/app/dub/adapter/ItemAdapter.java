package app.dub.adapter;

/**
 * List of plain items; ActionHandler is one of its item listeners.
 */
public class ItemAdapter {

    public interface ItemListener {
    }
}
