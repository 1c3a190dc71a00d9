package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * "attach" object a reply may carry; AttachHandler shows it. popup describes a toast or dialog,
 * jumpui a page to open afterwards. It travels as an Intent extra, so every part is Serializable.
 */
public class Attachment implements Serializable {

    private static final long serialVersionUID = -2642306914620833311L;

    // page opened after the popup is handled
    public PageArgs jumpui;
    public Popup popup;

    /**
     * popup_type: "1" toast, "2" dialog with one or two buttons, "3" direct jump to jumpui, "4" rich
     * dialog (icon, text, richList lines, buttons). "<br>" in text marks a line break.
     */
    public static class Popup implements Serializable {

        private static final long serialVersionUID = 7915532217504446380L;

        public String popup_type;
        public String popup_ret;
        public String title;
        public String text;
        public String icon_url;
        // lines of the rich dialog (type "4")
        public String[] richList;
        public TaskButton[] buttons;
        // page opened by types "1" and "3"
        public PageArgs jumpui;
    }

    /**
     * A dialog button: its label and the page it opens.
     */
    public static class TaskButton implements Serializable {

        private static final long serialVersionUID = -6083517734411385122L;

        public String text;
        public PageArgs jumpui;
    }
}
