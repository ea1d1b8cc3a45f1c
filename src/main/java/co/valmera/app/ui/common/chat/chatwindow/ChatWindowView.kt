/*
 * Declares what a chat window screen offers to the code that drives it: showing messages, the
 * conversation, users, a pinned message and dialogs, controlling progress and refresh, and
 * returning the conversation id, the input text and the hosting activity. Implementers must also
 * satisfy the BaseView contract.
 */
package co.valmera.app.ui.common.chat.chatwindow

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.chatV2.ChatUser
import co.valmera.app.data.model.chatV2.Conversation
import co.valmera.app.data.model.chatV2.MessageV2
import co.valmera.app.data.model.chatV2.PinnedMessageDetails
import co.valmera.app.data.model.chatV2.ReportChatModel
import co.valmera.app.ui.base.BaseActivity
import base.BaseView

interface ChatWindowView : BaseView {
    /**
     * The flag tells the implementer whether to scroll to the end after showing the given list.
     */
    fun showMessages(shouldScrollToBottom: Boolean, messages: ArrayList<MessageV2>)
    fun showNewMessage(message: MessageV2)
    fun scrollToBottom()
    fun getConversationId(): String
    fun showTitle(title: String)
    fun showConversation(convo: Conversation)
    fun setProgressVisible(isShown: Boolean)
    fun showEmptyState()
    fun showUsers(items: List<ChatUser>)
    fun getInputText(): String
    fun onClearChat()
    fun onItemRangeChanged(positionStart: Int, itemCount: Int)
    fun onRefresh()
    fun hideProgress()
    fun onApiResponse(response: BaseResponseModel)

    fun dismissDialog()
    fun showDialog(
        dialog: Int,
        title: String,
        message: String
    )

    fun showReportResult(reason: ReportChatModel?)
    fun getActivity(): BaseActivity
    fun showMessage(data: MessageV2)
    /**
     * Takes null, so implementers must handle having no pinned message details.
     */
    fun showPinnedMessage(pinnedMessageDetails: PinnedMessageDetails?)
}
