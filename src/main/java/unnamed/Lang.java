/*
 * Returns each fixed Vietnamese text the game shows, one static method per label, so screens,
 * dialogs and soft keys take their words from here.
 */
package unnamed;

/** The labels and texts the game shows, in Vietnamese. */
public final class Lang {
    public static String selectKeyLabel() { return "Chọn"; }
    public static String subMenuKeyLabel() { return "Quay lại"; }
    public static String mainMenuKeyLabel() { return "Thoát"; }
    public static String backLabel() { return "Trở về"; }
    /**
     * Label of the confirming key in InputDialog, of the key that reopens a refused entry, and of
     * the key on the server-failure message.
     */
    public static String okLabel() { return "Đồng ý"; }
    public static String cancelLabel() { return "Hủy"; }
    /**
     * Titles of the main menu rows; mainItemSeventh is also the title of LastItemScreen.
     */
    public static String mainItemFirst() { return "Thi đấu"; }
    public static String mainItemSecond() { return "Danh sách"; }
    public static String mainItemThird() { return "Gửi lời nhắn"; }
    public static String mainItemFourth() { return "Tin tức"; }
    public static String mainItemFifth() { return "Nhóm"; }
    public static String mainItemSixth() { return "Tài khoản"; }
    public static String mainItemSeventh() { return "Giới thiệu"; }
    /**
     * Title of ExtraItemScreen.
     */
    public static String extraItemTitle() { return "Quà tặng"; }
    /**
     * Battle row titles, counting from 0: row 2 titles BattleListScreen, row 4 BattleExtraScreen
     * and row 6 BattleLinkScreen.
     */
    public static String battleItemFirst() { return "Đấu đội"; }
    public static String battleItemSecond() { return "Đấu nhanh"; }
    public static String battleItemThird() { return "Các trận đấu"; }
    public static String battleItemFourth() { return "Chơi lại"; }
    public static String battleItemFifth() { return "Phòng đấu"; }
    public static String battleItemSixth() { return "Luyện tập"; }
    public static String battleItemSeventh() { return "Liên kết"; }
    /**
     * Profile row titles; rows 3, 4 and 5 title ProfileExtraScreen, ProfileScreen and
     * ProfileDetailScreen.
     */
    public static String profileItemFirst() { return "Chế độ"; }
    public static String profileItemSecond() { return "Thành tích"; }
    public static String profileItemThird() { return "Bạn bè"; }
    public static String profileItemFourth() { return "Vật phẩm"; }
    public static String profileItemFifth() { return "BẢN THÂN"; }
    public static String profileItemSixth() { return "Chi tiết"; }
    public static String profileItemSeventh() { return "Đổi thông tin"; }
    public static String profileModeFirst() { return "Thường"; }
    public static String profileModeSecond() { return "Xếp hạng"; }
    public static String profileModeThird() { return "Sự kiện"; }
    public static String modeItemFirst() { return "Tất cả"; }
    public static String modeItemSecond() { return "Ngẫu nhiên"; }
    public static String modeItemLast() { return "Hỗn chiến"; }
    /**
     * secondMenuItemFirst is the title that ListScreen.reset sets.
     */
    public static String secondMenuItemFirst() { return "Bảng tên"; }
    public static String secondMenuItemSecond() { return "Cập nhật"; }
    public static String secondMenuItemThird() { return "Tìm kiếm"; }
    public static String secondMenuItemFourth() { return "Lọc"; }
    public static String confirmMessage() { return "Bạn có muốn thoát trò chơi?"; }
    public static String confirmYesLabel() { return "Có"; }
    public static String confirmNoLabel() { return "Không"; }
    /**
     * Text of the loading dialog shown after a request is sent.
     */
    public static String pleaseWait() { return "Xin chờ..."; }
    /**
     * Shown by RequestSender when the connection fails or breaks.
     */
    public static String serverUnreachable() { return "Không kết nối được máy chủ"; }
    /**
     * FifthItemPromptAction shows emptyEntry alone, and InputSubmitAction shows it after a field
     * label and ": "; notNumber is shown when the group number does not parse.
     */
    public static String emptyEntry() { return "Chưa nhập"; }
    public static String notNumber() { return "Không phải là số"; }
    public static String thirdItemPrompt() { return "Nhập lời nhắn"; }
    public static String fifthItemPrompt() { return "Nhập số nhóm"; }
    public static String inputTitle() { return "Đổi thông tin"; }
    public static String inputSecondLabel() { return "Tên mới"; }
    public static String inputThirdLabel() { return "Mật khẩu"; }
    public static String nameLabel() { return "Tên"; }
    public static String winsLabel() { return " thắng"; }
    public static String lossesLabel() { return "thua"; }}
