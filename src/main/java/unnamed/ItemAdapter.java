package unnamed;

import java.util.List;

/**
 * The name some screens give TypeAdapter.
 */
public class ItemAdapter extends TypeAdapter {

    public ItemAdapter() {
        super();
    }

    public ItemAdapter(List items) {
        super(items);
    }
}
