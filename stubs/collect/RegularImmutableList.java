// Stand-in for the collections library used by the media player (not served here): an empty list.
package collect;

public final class RegularImmutableList {
    public static final RegularImmutableList EMPTY = new RegularImmutableList();

    private RegularImmutableList() {
    }
}
