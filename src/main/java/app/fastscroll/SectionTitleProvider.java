/*
 * Supplies a title string for the item at a given position.
 */
package app.fastscroll;

public interface SectionTitleProvider {
    String getSectionTitle(int itemPosition);
}
