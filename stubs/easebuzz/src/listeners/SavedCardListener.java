// Stand-in for the Easebuzz payment kit (not served; a payment gateway is billing): called members only.
package listeners;

import models.SavedCard;

/** Told what the user did with a saved card. */
public interface SavedCardListener {
    void updateDefaultCardSelectionFlag(boolean selected);

    void deleteCard(SavedCard card, int position);

    void selectCard(SavedCard card, int position);

    void updateCVV(SavedCard card, int position);
}
