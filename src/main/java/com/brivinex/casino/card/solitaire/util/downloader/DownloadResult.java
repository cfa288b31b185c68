package com.brivinex.casino.card.solitaire.util.downloader;

import com.brivinex.casino.card.solitaire.group.theme.SubjectStatus;

/**
 * Callbacks for one theme download, which also report the subject kind and theme they belong to.
 */
public interface DownloadResult {

    /**
     * Thực hiện khi download tất cả thành công
     */
    void endDownload();

    /**
     * Thực hiện khi lỗi download diễn ra
     */
    void failDownload();

    SubjectStatus getSubjectStatus();

    String theme();


}
