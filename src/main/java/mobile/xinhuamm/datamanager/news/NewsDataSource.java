/*
 * Fetches news from the CMS through CmsClient and stamps each returned SimpleNews with locally
 * stored flags before returning it. The four flags live in one SharedPreferences file as booleans
 * keyed by prefix plus news id, and a missing key reads as false. Items passed to cacheNewsList
 * are kept by id, so a later like, hate or read change is written onto the object the UI already
 * holds; collected changes skip that step. Comment, collect, forward and praise requests go to the
 * server without touching local flags.
 */
package mobile.xinhuamm.datamanager.news;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mobile.xinhuamm.datamanager.CmsClient;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.LiveDetailResult;
import mobile.xinhuamm.model.news.ModilarItemData;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.model.news.VideoDetailResult;
import mobile.xinhuamm.model.push.ReplyListResult;

/**
 * 新闻数据：列表和详情来自 CMS；本地的赞、踩、已读、收藏标记存在 SharedPreferences，并合并进之后的列表和详情。
 * 缓存的新闻（cacheNewsList）在赞、踩、已读标记改变时一并更新；收藏由页面自己翻转。
 */
public class NewsDataSource implements INewsDataSource {
    /**
     * Preference key prefixes. For example, liking news 42 stores liked_42 = true.
     */
    private static final String LIKED = "liked_", HATED = "hated_", READ = "read_", COLLECTED = "collected_";

    private final CmsClient mClient;
    private final SharedPreferences mFlags;
    /**
     * Holds the last cached object for each id; a later cacheNewsList with the same id replaces
     * it.
     */
    private final Map<Long, SimpleNews> mCache = new ConcurrentHashMap<>();

    public NewsDataSource(Context context, CmsClient client) {
        mClient = client;
        mFlags = context.getSharedPreferences("dznews_news_flags", Context.MODE_PRIVATE);
    }

    @Override
    public NewsListResult getNewsList(long modilarId, int pageIndex) {
        NewsListResult ret = mClient.post(NewsListResult.class, "getNewsList", "modilarId", modilarId, "pageIndex", pageIndex);
        // Both the plain Contents and each ModilarData block's ContentList are merged, so every
        // item on the list page carries the local flags.
        if (ret.Data != null) {
            merge(ret.Data.Contents);
            if (ret.Data.ModilarData != null) {
                for (ModilarItemData block : ret.Data.ModilarData) {
                    merge(block.ContentList);
                }
            }
        }
        return ret;
    }

    @Override
    public HomePageResult getHomePage(int pageIndex, int pageSize, long id) {
        HomePageResult ret = mClient.post(HomePageResult.class, "getHomePage", "pageIndex", pageIndex, "pageSize", pageSize, "id", id);
        if (ret.Data != null) {
            merge(ret.Data.IndexContent);
        }
        return ret;
    }

    @Override
    public SimpleNewsDetailResult getSimpleNewsDetail(long id, String template) {
        SimpleNewsDetailResult ret = mClient.post(SimpleNewsDetailResult.class, "getSimpleNewsDetail", "id", id, "template", template);
        // merge ignores null, so a missing Data needs no check here.
        merge(ret.Data);
        return ret;
    }

    @Override
    public TopicNewsDetailResult getTopicNewsDetail(long id, boolean useCache, int pageIndex) {
        TopicNewsDetailResult ret = mClient.post(TopicNewsDetailResult.class, "getTopicNewsDetail", "id", id, "pageIndex", pageIndex);
        if (ret.Data != null && ret.Data.ThemeData != null) {
            // Only the ContentList items inside each theme get flags.
            for (TopicNewsDetailResult.ThemeData theme : ret.Data.ThemeData) {
                merge(theme.ContentList);
            }
        }
        return ret;
    }

    @Override
    public TopicThemeContentResult getThemeContent(long themeId, int pageIndex) {
        TopicThemeContentResult ret = mClient.post(TopicThemeContentResult.class, "getThemeContent", "themeId", themeId, "pageIndex", pageIndex);
        if (ret.Data != null) {
            merge(ret.Data.Contents);
        }
        return ret;
    }

    @Override
    public LiveDetailResult getLiveDetail(long id, String date) {
        LiveDetailResult ret = mClient.post(LiveDetailResult.class, "getLiveDetail", "id", id, "date", date);
        if (ret.getData() != null) {
            merge(ret.getData().getDetail());
        }
        return ret;
    }

    @Override
    public VideoDetailResult getVideoDetail(long id) {
        VideoDetailResult ret = mClient.post(VideoDetailResult.class, "getVideoDetail", "id", id);
        if (ret.getData() != null) {
            merge(ret.getData().getDetail());
            // Related items get the same flag treatment as the main detail.
            merge(ret.getData().getRelateds());
        }
        return ret;
    }

    @Override
    public BaseResponse commentNews(long id, String content, long replyId, long replyUserId, String replyUserName, long type) {
        return mClient.post(BaseResponse.class, "commentNews", "id", id, "content", content, "replyId", replyId,
                "replyUserId", replyUserId, "replyUserName", replyUserName, "type", type);
    }

    @Override
    public ReplyListResult getCommentList(long id, int pageIndex) {
        return mClient.post(ReplyListResult.class, "getCommentList", "id", id, "pageIndex", pageIndex);
    }

    @Override
    public BaseResponse collectNews(long id, boolean collect) {
        return mClient.post(BaseResponse.class, "collectNews", "id", id, "collect", collect);
    }

    @Override
    public BaseResponse forwardNews(long id, int target) {
        return mClient.post(BaseResponse.class, "forwardNews", "id", id, "target", target);
    }

    @Override
    public BaseResponse praiseNews(int objType, int type, long id) {
        // Does not change the on-device liked flag; praiseNewsLocal does that.
        return mClient.post(BaseResponse.class, "praiseNews", "objType", objType, "type", type, "id", id);
    }

    @Override
    public BaseResponse praiseNewsCancel(int objType, int type, long id) {
        return mClient.post(BaseResponse.class, "praiseNewsCancel", "objType", objType, "type", type, "id", id);
    }

    @Override
    public void cacheNewsList(List<SimpleNews> list) {
        if (list == null) {
            return;
        }
        // Flags are merged before caching, so stored objects start in step with the preferences.
        merge(list);
        for (SimpleNews news : list) {
            if (news != null) {
                // Keyed by Id. A null item is skipped here, and merge already skipped it.
                mCache.put(news.Id, news);
            }
        }
    }

    @Override
    public void cacheHomePage(HomePageResult result) {
        if (result != null && result.Data != null) {
            cacheNewsList(result.Data.IndexContent);
        }
    }

    @Override
    public boolean praiseNewsLocal(long id, boolean liked) {
        return setFlag(LIKED, id, liked);
    }

    @Override
    public boolean hateNewsLocal(long id, boolean hated) {
        return setFlag(HATED, id, hated);
    }

    @Override
    public boolean haveReadNewsLocal(long id, boolean read) {
        return setFlag(READ, id, read);
    }

    @Override
    public boolean collectNewsLocal(long id, boolean collected) {
        return setFlag(COLLECTED, id, collected);
    }

    private boolean setFlag(String flag, long id, boolean on) {
        // commit writes synchronously, so the return value says whether the write succeeded.
        boolean saved = mFlags.edit().putBoolean(flag + id, on).commit();
        // 收藏的页面拿到结果后自己翻转collected,缓存里的同一条新闻不能先翻
        if (!COLLECTED.equals(flag)) {
            // For every flag except collected, all four flags are reapplied from preferences onto
            // the cached object. An id that was never cached gives null, and merge then does
            // nothing.
            merge(mCache.get(id));
        }
        return saved;
    }

    private void merge(List<SimpleNews> list) {
        if (list != null) {
            for (SimpleNews news : list) {
                merge(news);
            }
        }
    }

    private void merge(SimpleNews news) {
        if (news != null) {
            // All four fields are overwritten every time, so a flag cleared on disk is also
            // cleared on the object.
            news.liked = mFlags.getBoolean(LIKED + news.Id, false);
            news.hated = mFlags.getBoolean(HATED + news.Id, false);
            news.haveRead = mFlags.getBoolean(READ + news.Id, false);
            news.collected = mFlags.getBoolean(COLLECTED + news.Id, false);
        }
    }
}
