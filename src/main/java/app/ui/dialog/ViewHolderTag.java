/*
 * Declares an empty class that has no fields or methods.
 */
package app.ui.dialog;

public class ViewHolderTag
{
}
