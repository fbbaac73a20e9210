/*
 * Search tag model. loadAll builds one type 0 tag for each search word from HistoryRepository, in
 * the order the words come, and returns an empty list when there are none.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public class TagItem {

    public String name; // tag name

    public int type; // 0 历史记录

    public boolean selected; // 是否删除

    public TagItem(String tag, int type) {
        this.name = tag;
        this.type = type;
    }

    public static List<TagItem> loadAll() {
        HistoryRepository.getInstance();
        List<TagItem> list = new LinkedList<TagItem>();
        List<String> localWords = HistoryRepository.getSearchWords();
        if (!CollectionUtils.isEmpty(localWords)) {
            for (String word : localWords) {
                list.add(new TagItem(word, 0));
            }
        }
        return list;
    }
}
