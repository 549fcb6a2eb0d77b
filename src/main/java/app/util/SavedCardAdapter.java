/*
 * Lists saved cards and handles choosing one, entering its CVV and showing an error for that card.
 * Selection state is split between two kinds of field. The static fields selectedPosition and
 * cardsEnabled are shared by all instances and reset by the constructor. The instance fields
 * selectedView and selectedCardId belong to one adapter. A tap on a "NORMAL" device sets
 * selectedCardId, which triggers a rebind, and then calls onCardClicked. That method clears the
 * previous row, reports the card to SavedCardListener and opens the CVV editor. When rows are
 * rebound, the row whose card id equals selectedCardId is selected again through the same path,
 * and typed CVV text is written back into the card on every change.
 */
package app.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.strings.CommonUtils;
import app.strings.DeviceInfo;
import in.telnetec.fantasy.R;
import listeners.CardActionHandler;
import listeners.SavedCardListener;
import models.CardType;
import models.Constants;
import models.SavedCard;

public final class SavedCardAdapter extends ArrayAdapter<SavedCard> {

    /**
     * -1 means no card is selected. The constructor resets both this value and `cardsEnabled`.
     */
    public static int selectedPosition = -1;
    public Activity activity;
    /**
     * Raw list, so every read casts to SavedCard; it is the same list given to the superclass.
     */
    public ArrayList cards;
    /**
     * Row layout of the currently selected card; showError finds the error text by searching from
     * this view's parent.
     */
    public View selectedView;
    public CommonUtils imageHelper;
    /**
     * Static and shared; when false, showCvvEditor still highlights the row but empties and hides
     * the CVV field.
     */
    public static boolean cardsEnabled = true;
    public SavedCardListener cardListener;
    /**
     * Holds a card id that getView compares with SavedCard.id; -1 matches no card unless some card
     * has that id.
     */
    public int selectedCardId = -1;
    public DeviceInfo deviceInfo;
    public CardActionHandler cardHandler;


    public SavedCardAdapter(Activity activity, ArrayList<SavedCard> cards, DeviceInfo deviceInfo) {
        super(activity, R.layout.pwe_item_saved_card, cards);
        this.activity = activity;
        cardsEnabled = true;
        selectedPosition = -1;
        this.cards = cards;
        this.imageHelper = new CommonUtils(activity);
        this.deviceInfo = deviceInfo;
        // Its handleTap runs on every row tap, whatever the device type.
        this.cardHandler = new CardActionHandler();


    }


    /**
     * Undoes showCvvEditor on one row by emptying and hiding its CVV field and restoring the plain
     * card background. v must be a LinearLayout, or the cast throws.
     */
    public void clearCvvEditor(View v) {
        LinearLayout linearView = (LinearLayout) v;
        EditText editText = (EditText) linearView.findViewById(R.id.edit_cvv_number);
        editText.getText().clear();
        editText.setVisibility(View.INVISIBLE);
        linearView.setBackground(activity.getResources().getDrawable(R.drawable.pwe_custom_card_background));
    }

    /**
     * Highlights the row and then reads the CVV of the card at selectedPosition, so
     * selectedPosition must already point at this row's card, which onCardClicked arranges.
     */
    public void showCvvEditor(View linearView) {

        LinearLayout linearLayout = (LinearLayout) linearView;
        linearLayout.setBackground(activity.getResources().getDrawable(R.drawable.pwe_selected_item_background));
        EditText editText = (EditText) linearLayout.findViewById(R.id.edit_cvv_number);
        if (cardsEnabled) {
            editText.setVisibility(View.VISIBLE);
            // Restores any CVV typed earlier and kept on the card. setText also fires the row's
            // TextWatcher, which writes the same value back and calls updateCVV.
            editText.setText(((SavedCard) cards.get(selectedPosition)).cvv);
        } else {
            editText.setText("");
            editText.setVisibility(View.INVISIBLE);
            showCardError(selectedView, "", false);
        }


    }

    /**
     * Selecting a different card first hides the old row's error and clears its CVV editor.
     * Tapping the same card again only reports it again and reopens the editor. selectedPosition
     * is set before showCvvEditor because that method reads the CVV at that index. Any Exception
     * or Error thrown along the way, such as a null listener, is caught and ignored.
     */
    public void onCardClicked(View v, int position) {
        try {
            if (selectedPosition != position) {
                showCardError(selectedView, "", false);
                if (selectedView != null) {
                    clearCvvEditor(selectedView);
                }
            }
            selectedPosition = position;
            cardListener.selectCard((SavedCard) cards.get(position), position);
            showCvvEditor(v);
            selectedView = v;
        } catch (Exception e) {

        } catch (Error e) {

        }

    }

    /**
     * Takes a card id, not a row index. The rebind it triggers lets getView find the matching row
     * and select it.
     */
    public void setSelectedCardId(int position) {
        selectedCardId = position;
        notifyDataSetChanged();
    }

    /**
     * Applies to the row held in selectedView at the time of the call.
     */
    public void showError(String errorText, boolean showError) {
        showCardError(selectedView, errorText, showError);
    }

    /**
     * Searches for text_saved_card_error starting from the parent of the given row. If the view is
     * null or the parent is not a LinearLayout, an exception is thrown and caught, so the call
     * does nothing. For example, the first onCardClicked call passes a null selectedView.
     */
    public void showCardError(View selectedView, String errorText, boolean showError) {
        try {
            LinearLayout linearLayout = (LinearLayout) selectedView.getParent();
            TextView editText = (TextView) linearLayout.findViewById(R.id.text_saved_card_error);

            if (showError) {
                editText.setText(errorText);
                editText.setVisibility(View.VISIBLE);
            } else {
                editText.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {

        } catch (Error e) {

        }

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        SavedCardViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.pwe_item_saved_card, null, true);
            holder = new SavedCardViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (SavedCardViewHolder) view.getTag();
        }

        holder.cardText.setText(((SavedCard) cards.get(position)).cardNumber);


        // Every bind resets the CVV field to hidden and the row to the plain background; the
        // selected row is highlighted again at the end of getView.
        holder.cvvText.setVisibility(View.INVISIBLE);
        holder.cardLinear.setBackground(activity.getResources().getDrawable(R.drawable.pwe_custom_card_background));
        SavedCardViewHolder cardHolder = holder;
        // Focus changes the CVV field's background only on TV devices. setOnFocusChangeListener
        // replaces the listener from the previous bind rather than adding another.
        holder.cvvText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (deviceInfo.getPWEDeviceType().equals("TV")) {
                    if (b) {
                        cardHolder.cvvText.setBackground(activity.getResources().getDrawable(R.drawable.pwe_android_tv_image_edit_text));
                    } else {
                        cardHolder.cvvText.setBackground(activity.getResources().getDrawable(R.drawable.custom_background_white));
                    }

                }
            }
        });
        // Any exception thrown here, including a null card type, is dropped and the image is left
        // as it was.
        try {
            CardType type = imageHelper.getCardTypeObject(((SavedCard) cards.get(position)).cardType);
            String baseUrl = "https://pay.example";
            String imageUrl = baseUrl + type.imagePath;
            imageHelper.setImageToImageView(imageUrl, holder.cardImage, Constants.CARD_PLACEHOLDER);
        } catch (Exception e) {
        }
        holder.cardLinear.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        cardHandler.handleTap(activity);
                        if (deviceInfo.getPWEDeviceType().equals("NORMAL")) {

                            // Tapping the card that is already selected does nothing beyond
                            // handleTap.
                            if (selectedPosition != position) {

                                // Sets the card id and reports a user pick with the flag false
                                // before selecting the row. When rows are next rebound, getView
                                // calls the flag again with true for the same card.
                                setSelectedCardId(((SavedCard) cards.get(position)).id);
                                cardListener.updateDefaultCardSelectionFlag(false);
                                onCardClicked(view, position);
                            }
                        }
                    }
                });
        // Rows are reused, so the watcher from the previous bind is removed first. Otherwise edits
        // would also be written into the card the row showed before.
        if (holder.cvvWatcher != null) {
            holder.cvvText.removeTextChangedListener(holder.cvvWatcher);
        }
        holder.cvvWatcher = (
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    // Stores the typed CVV on the card and reports it. The row error is hidden
                    // once the field is non-empty, and clearing the field leaves any shown error
                    // unchanged.
                    @Override
                    public void afterTextChanged(Editable editable) {
                        ((SavedCard) cards.get(position)).cvv = editable.toString();
                        cardListener.updateCVV((SavedCard) cards.get(position),position);
                        if (!editable.toString().isEmpty()) {
                            showError("", false);
                        }

                    }
                });
        holder.cvvText.addTextChangedListener(holder.cvvWatcher);
        // Reports the card and position to the listener; removing it from the list is left to the
        // listener.
        holder.removeCard.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        cardListener.deleteCard((SavedCard) cards.get(position), position);

                    }
                });

        holder.errorText.setOnClickListener(null);

        // Selects the card matching selectedCardId again on every rebind, which restores its
        // highlight and CVV editor after the reset above and reports it with the default-selection
        // flag set to true. For example, after setSelectedCardId(42), the row whose card id is 42
        // calls onCardClicked with its own position.
        if (selectedCardId == ((SavedCard) cards.get(position)).id) {
            cardListener.updateDefaultCardSelectionFlag(true);
            onCardClicked(holder.cardLinear, position);
        }

        return view;
    }


    public static final class SavedCardViewHolder {
        public ImageView cardImage, removeCard;
        public TextView cardText, errorText;
        public EditText cvvText;
        public LinearLayout cardLinear;
        /**
         * Kept on the holder so the next bind of this row can remove it before adding a new one.
         */
        public TextWatcher cvvWatcher;

        public SavedCardViewHolder(View savedCardView) {
            cardImage = (ImageView) savedCardView.findViewById(R.id.img_card_type);
            cardText = (TextView) savedCardView.findViewById(R.id.text_saved_card_no);
            cvvText = (EditText) savedCardView.findViewById(R.id.edit_cvv_number);
            removeCard = (ImageView) savedCardView.findViewById(R.id.ib_remove_card);
            cardLinear = (LinearLayout) savedCardView.findViewById(R.id.linear_main_layout);
            errorText = (TextView) savedCardView.findViewById(R.id.text_saved_card_error);
        }


    }
}
