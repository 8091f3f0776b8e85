package com.java.financial.assistant.exception;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

/**
 * The exception hierarchy used in the application.
 *
 */
public class FAException extends Exception {

    /**
     * {@code Vector} of error messages; first error is the actual error, and
     * successors are the error trace, the error on which the current error is
     * produced.
     */
    private Vector<String> errorList = null;

    /**
     * The root exception.
     */
    private Throwable rootException = null;
    /**
     * The bean attached to this exception.
     */
    private BaseBean responseBean = null;
    /**
     * Flag to show if error is to be shown in message box.
     */
    private boolean showMessage = false;

    /**
     * Constructor, which creates the exception.
     *
     * @param theMessage Message that is to be displayed.
     * @param theException The root cause exception.
     */
    public FAException(String theMessage, Throwable theException) {
        // Stays null when the cause is itself an FAException, because that cause's messages
        // already arrive through its error list.
        String mainMsg = null;
        if (theException != null) {
            if (theException instanceof FAException) {
                FAException ex = (FAException) theException;
                // This shares the cause's Vector instead of copying it, so messages added here
                // also appear in the cause's list.
                errorList = ex.getErrorList();
                this.responseBean = ex.getResponseBean();
                this.rootException = ex.getRootException();

                // carries the show-message flag of the cause
                this.setShowMessage(ex.isShowMessage());
            } else {
                mainMsg = theException.getMessage();
                rootException = theException;
            }
        }

        // A new list is only needed when there is no cause or the cause is not an FAException.
        if (errorList == null) {
            errorList = new Vector<String>(5);
        }
        // The order matters: this message is appended first, and then the cause's message is put
        // in front of it. For example, wrapping an exception with message "disk full" under "Save
        // failed" gives ["disk full", "Save failed"], so getMessage returns "disk full".
        addMessage(theMessage);
        if (mainMsg != null) {
            addMainMessage(mainMsg);
        }

    }

    /**
     * Creates an exception with the specified error message.
     *
     * @param theMessage The specified message.
     */
    public FAException(String theMessage) {
        this(theMessage, null);
    }

    /**
     * Creates an exception with the specified error message and sets
     * {@code showMessage} flag.
     *
     * @param theMessage The specified message.
     * @param showMsg Flag indicates if message should be displayed in message
     * box.
     */
    public FAException(String theMessage, boolean showMsg) {
        // The flag is set after delegation, so it replaces any value copied from an FAException
        // cause.
        this(theMessage, null);
        this.setShowMessage(showMsg);
    }

    /**
     * Creates an exception with the specified error message, the original
     * exception and sets {@code showMessage} flag.
     *
     * @param theMessage The specified message.
     * @param theException Original exception.
     * @param theShowMsg Flag indicates if message should be displayed in
     * message box.
     */
    public FAException(String theMessage, Throwable theException,
            boolean theShowMsg) {
        // The explicit flag overrides the one copied from an FAException cause.
        this(theMessage, theException);
        this.setShowMessage(theShowMsg);
    }

    /**
     * Creates an exception with the specified error message, the original
     * exception and base bean, and sets {@code showMessage} flag.
     *
     * @param theMessage The specified message.
     * @param theException Original exception.
     * @param baseBean the base bean containing the front end details, etc.
     * @param theShowMsg Flag indicates if message should be displayed in
     * message box.
     */
    public FAException(String theMessage, Throwable theException,
            BaseBean baseBean, boolean theShowMsg) {
        // The explicit flag and bean replace the values inherited from an FAException cause.
        this(theMessage, theException);
        this.setShowMessage(theShowMsg);
        this.setResponseBean(baseBean);
    }

    /**
     * Creates an exception with the specified error message, the original
     * exception and base bean.
     *
     * @param theMessage the specified message
     * @param theException original exception
     * @param baseBean the base bean containing the front end details, etc.
     */
    public FAException(String theMessage, Throwable theException,
            BaseBean baseBean) {
        // A non-null cause bean is still replaced here, even when baseBean is null.
        this(theMessage, theException);
        this.setResponseBean(baseBean);
    }

    /**
     * This method adds a major level error message at the head of the error
     * list.
     *
     * @param theMessage major level error message
     */
    public void addMainMessage(String theMessage) {
        // Index 0 is what getMessage returns, so this changes the reported main error.
        errorList.add(0, theMessage);
    }

    /**
     * This method adds the processing error message in the error list, which
     * shall be added to error trace. The first error message in the list is
     * main level error message.
     *
     * @param theMessage error message
     */
    public void addMessage(String theMessage) {
        errorList.add(theMessage);
    }

    /**
     * This method returns actual error message of this exception.
     *
     * @return the error message
     */
    @Override
    public String getMessage() {
        // This throws if the list has been replaced by an empty Vector through setErrorList.
        return errorList.elementAt(0);
    }

    /**
     * This method returns all error messages in error list.
     *
     * @return all error messages
     */
    public Vector getErrorList() {
        return errorList;
    }

    /**
     * This method sets error list to the specified error {@code Vector}.
     *
     * @param theErrorList the error list {@code Vector} to be used
     */
    public void setErrorList(Vector theErrorList) {
        // The list is replaced by reference, and getMessage and getTrace then read the new list.
        this.errorList = theErrorList;
    }

    /**
     * This method returns root exception.
     *
     * @return root exception
     */
    public Throwable getRootException() {
        return rootException;
    }

    /**
     * This method tells whether or not the client should show message box
     * containing this error message to the end user.
     *
     * @return {@code true} if the message should be shown, {@code false}
     * otherwise
     */
    public boolean isShowMessage() {
        return showMessage;
    }

    /**
     * This method sets whether or not the client should show message box
     * containing this error message to the end user.
     *
     * @param bShowMessage the flag stating whether or not to show this error
     * message in message box
     */
    public void setShowMessage(boolean bShowMessage) {
        this.showMessage = bShowMessage;
    }

    /**
     * This method returns the base bean containing the front-end details, etc.
     * attached to this exception.
     *
     * @return the base bean attached to this exception
     */
    public BaseBean getResponseBean() {
        return this.responseBean;
    }

    /**
     * This method sets the base bean containing the front-end details, etc.
     * attached to this exception.
     *
     * @param baseBean the base bean attached to this exception
     */
    public void setResponseBean(BaseBean baseBean) {
        this.responseBean = baseBean;
    }

    /**
     * This method provides the error trace of this exception that can be
     * printed into log files, etc.
     *
     * @return the error trace
     */
    public String getTrace() {
        StringWriter swTrace = new StringWriter();
        int iSize = errorList.size();

        // Starts at 1 because index 0 is the main message, which the stack trace header already
        // shows.
        for (int i = 1; i < iSize; i++) {
            swTrace.write(errorList.elementAt(i) + FAConstants.NEW_LINE);
        }
        // With no root cause, this exception's own stack is printed. The PrintWriter overload is
        // the inherited one, not the no-argument override below, so there is no recursion.
        if (rootException == null) {
            printStackTrace(new PrintWriter(swTrace));
        } else {
            rootException.printStackTrace(new PrintWriter(swTrace));
        }
        return (swTrace.toString());
    }

    /**
     * This method prints the error trace of this exception.
     */
    public void printStackTrace() {
        // Output goes to standard output, and only when tracing is enabled in the configuration.
        if (FAConfig.isShowTrace()) {
            System.out.println(getTrace());
        }
    }

    /**
     * This method prints the stack trace of the specified exception, if
     * tracing is enabled.
     *
     * @param theException exception object whose stack trace to be printed
     */
    public static void printTrace(Exception theException) {
        // Unlike the instance method, this prints only the plain stack trace, without the error
        // list.
        if (FAConfig.isShowTrace()) {
            theException.printStackTrace();
        }
    }
}
