/*
 * Single-method callback that receives the chosen type ids as one list.
 */
package payment;

import java.util.ArrayList;

/**
 * Told the transaction types to show when the chip selection changes.
 */
public interface FilterSelectionListener {
    void onFilterSelected(ArrayList<Integer> values);
}
