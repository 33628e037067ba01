package com.futuremind.recyclerviewfastscroll;

// Stand-in for the fast-scroll library's section title provider.
public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
