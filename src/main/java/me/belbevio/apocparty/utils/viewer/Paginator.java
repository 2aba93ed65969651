/*
 * Splits added items into consecutive pages of perPage items, filling the last page before
 * starting another. Reads return unmodifiable views, and out-of-range indexes give null rather
 * than throwing.
 */
package me.belbevio.apocparty.utils.viewer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Paginator<T> {

    private final List<List<T>> pages = new ArrayList<>();

    private final int perPage;

    public Paginator(int perPage) { this.perPage = perPage; }

    public List<T> getPage(int index) {
        if (pages.isEmpty() || 0 > index) return null;
        if (index > size() - 1) return null;

        return Collections.unmodifiableList(pages.get(index));
    }

    public List<List<T>> getPages() { return Collections.unmodifiableList(pages); }

    public List<T> getLastPage() { return getPage(pages.size() - 1); }

    public void add(T object) {
        // With perPage 27, the 28th item finds the last page full and opens a second page.
        if ((pages.isEmpty()) || pages.get(pages.size() - 1).size() == perPage) {
            pages.add(new ArrayList<>());
        }
        pages.get(pages.size() - 1).add(object);
    }

    public void addAll(List<T> list) { for (T obj : list) add(obj); }
    public void addAll(T[] list) { for (T obj : list) add(obj); }

    public void remove(T object) {
        for (Iterator<List<T>> iterator = pages.iterator(); iterator.hasNext(); ) {
            List<T> page = iterator.next();
            // Only the first equal element on each page is removed, and emptied pages are dropped.
            // Items are not shifted between pages, so earlier pages can hold fewer than perPage.
            page.remove(object);

            if (page.isEmpty()) iterator.remove();
        }
    }

    public void remove(List<T> list) { for (T obj : list) remove(obj); }
    public void remove(T[] list) { for (T obj : list) remove(obj); }

    public int size() { return pages.size(); }

    public boolean exist(int index) { return (0 <= index) && (size() > index); }

    public boolean isEmpty() { return pages.isEmpty(); }

}
