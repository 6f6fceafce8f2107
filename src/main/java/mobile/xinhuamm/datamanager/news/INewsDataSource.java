/*
 * Contract for news lists, details, comments and reactions from the server, plus on-device flags
 * and a cache of news items. Remote calls return result objects. The *Local methods record liked,
 * hated, read or collected state on the device. In NewsDataSource, items passed to cacheNewsList
 * and cacheHomePage are kept, so later liked, hated or read changes are written onto those same
 * objects.
 */
package mobile.xinhuamm.datamanager.news;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.LiveDetailResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.model.news.VideoDetailResult;
import mobile.xinhuamm.model.push.ReplyListResult;

public interface INewsDataSource {
    NewsListResult getNewsList(long modilarId, int pageIndex);

    HomePageResult getHomePage(int pageIndex, int pageSize, long id);

    SimpleNewsDetailResult getSimpleNewsDetail(long id, String template);

    TopicNewsDetailResult getTopicNewsDetail(long id, boolean useCache, int pageIndex);

    TopicThemeContentResult getThemeContent(long themeId, int pageIndex);

    LiveDetailResult getLiveDetail(long id, String date);

    VideoDetailResult getVideoDetail(long id);

    BaseResponse commentNews(long id, String content, long replyId, long replyUserId, String replyUserName, long type);

    ReplyListResult getCommentList(long id, int pageIndex);

    /**
     * Only tells the server; the on-device collected flag is set separately through
     * collectNewsLocal.
     */
    BaseResponse collectNews(long id, boolean collect);

    BaseResponse forwardNews(long id, int target);

    BaseResponse praiseNews(int objType, int type, long id);

    BaseResponse praiseNewsCancel(int objType, int type, long id);

    void cacheNewsList(List<SimpleNews> list);

    void cacheHomePage(HomePageResult result);

    /**
     * These four methods return whether the flag was written, not the new state.
     */
    boolean praiseNewsLocal(long id, boolean liked);

    boolean hateNewsLocal(long id, boolean hated);

    boolean haveReadNewsLocal(long id, boolean read);

    boolean collectNewsLocal(long id, boolean collected);
}
