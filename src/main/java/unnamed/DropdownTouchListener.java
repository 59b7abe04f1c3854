package unnamed;

public final class DropdownTouchListener extends BaseTouchListener {

    /**
     * Dropdown input field.
     */
    public final DropdownTextView input;


    /**
     * Dropdown display item.
     */
    public final DropdownDelegate delegate;

    /**
     * Creates a new DropdownTouchListener.
     *
     * @param input dropdown input view.
     * @param view  dropdown target view.
     * @param item  dropdown display item.
     */
    public DropdownTouchListener(DropdownTextView input, DropdownTextView view, DropdownDelegate item) {

        // The view given to super may differ from input. The popup checks always use input.
        super(view);
        this.input = input;
        this.delegate = item;
    }

    @Override
    public final DismissablePopup getDelegate() {
        return delegate;
    }

    @Override
    public final boolean performClick() {
        DropdownTextView textView = input;
        if (!textView.getInternalPopup().isShowing()) {
            textView.dropdown.show(textView.getTextDirection(), textView.getTextAlignment());
        }
        return true;
    }


}
