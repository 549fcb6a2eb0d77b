/*
 * Type id and label are fixed; only selected changes. Toggling a chip edits this object in place,
 * and the adapter has to rebind to show it.
 */
package payment;

/**
 * One filter chip of the transaction history: the transaction type it selects, its label, and
 * whether it is selected now. Chips start unselected.
 */
public final class FilterItem {
    public final int typeId;
    public final String name;
    public boolean selected = false;

    public FilterItem(int typeId, String name) {
        this.typeId = typeId;
        this.name = name;
    }
}
