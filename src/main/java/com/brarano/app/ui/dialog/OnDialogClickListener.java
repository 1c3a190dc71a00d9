package com.brarano.app.ui.dialog;

/**
 * Callback of the dialogs DialogUtils shows. Each dialog reports through the forms that fit it,
 * and a listener overrides only those it needs:
 * <ul>
 * <li>button dialogs (confirm, single/double button): onButtonClick, onClick, onDialogClick and
 * onSelect with (button index, dialogId); button 0 is the first (positive) button;</li>
 * <li>list dialogs (item, list, action sheet): onDialogClick, onItemClick and onButtonClick with
 * (0, item position, dialogId) when an item is picked, (1, -1, dialogId) when cancelled; onItemClick
 * and onSelect with (item position, dialogId); onCancel(1, dialogId) on cancel.</li>
 * </ul>
 */
public interface OnDialogClickListener {

    default void onButtonClick(int which, int dialogId) {
    }

    default void onButtonClick(int which, int position, int dialogId) {
    }

    default void onCancel(int which, int dialogId) {
    }

    default void onClick(int which, int dialogId) {
    }

    default void onDialogClick(int which, int dialogId) {
    }

    default void onDialogClick(int which, int position, int dialogId) {
    }

    default void onExtendedClick(int which, int position, int dialogId) {
    }

    default void onItemClick(int position, int dialogId) {
    }

    default void onItemClick(int which, int position, int dialogId) {
    }

    default void onOperate(int which, int operateType, int dialogId) {
    }

    default void onSelect(int index, int dialogId) {
    }

    default void onSelectExtra(int index, int dialogId, int extra) {
    }
}
