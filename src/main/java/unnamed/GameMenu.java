/*
 * Runs the lobby menu as a list with three levels: the main rows in menuItems, a submenu taken
 * from subMenus by subMenuIndex, and a level-2 mode list in subMenus slot 6 or 7. initMenuItems
 * must fill the static labels before the constructor runs, because the constructor calls
 * selectMenu to size itemPositions. onShow then runs layoutMenu and startOpen. Each frame, update
 * grows or shrinks panelHeight; when a close finishes it either dispatches the selected row or
 * climbs one level back. Dispatching means sending a RequestSender call, opening another screen,
 * or going down a level. handleInput moves the selection and drag-scrolls only while no animation
 * runs, and updateScroll eases the drawn offset toward the target that handleInput sets.
 */
package unnamed;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The current level, submenu index, row positions and labels are static and shared by all
 * instances; selection, layout and animation state belong to each instance.
 */
public final class GameMenu extends Screen {
    public static String title = "SỰ KIỆN";
    public static String caption;
    public static String subtitle;
    /**
     * Main-menu row that opens extraItemScreen; only initMenuItems mode 1 assigns it, to row 2.
     */
    public static byte itemEight;

    private int itemSpacing;
    /**
     * After initMenuItems the slots hold: 0 the battle list, itemSix (5) the profile list, itemTwo
     * (1) the second list, 6 the mode list reached from battle row 0, and 7 the profile mode list;
     * slots 2 to 4 stay null.
     */
    public static String[][] subMenus = new String[8][];
    public static String[] menuItems;
    /**
     * X of each row of the current level; its length is the row count that navigation, taps,
     * scrolling, layout and painting all rely on.
     */
    private static int[] itemPositions;

    private int selectedIndex = 0;
    /**
     * Y of the first list row, set by layoutMenu.
     */
    private int listTop;
    private int panelY;
    /**
     * Rows the list window shows; layoutMenu caps it at the row count, and update caps it at 6
     * while opening.
     */
    private int visibleCount;
    /**
     * Animated panel height: startOpen sets 50, opening stops at maxPanelHeight, and closing stops
     * at 38.
     */
    private int panelHeight;
    private int maxPanelHeight;

    private static byte itemOne;
    private static byte itemTwo;
    public static byte itemThree;
    private static byte itemFour;
    private static byte itemFive;
    private static byte itemSix;
    private static byte itemSeven;

    private Oscillator marquee = new Oscillator(0, 1);

    private SoftKey primaryButton;
    private SoftKey secondaryButton;

    private boolean closing = false;
    private boolean opening = false;
    /**
     * Read when the close animation ends: true dispatches the selected row, false climbs one level
     * back.
     */
    private boolean closeResult;
    /**
     * When true, paint stops after the background and the panel is not reopened after a close.
     */
    public boolean hidden;

    /**
     * 0 is the main menu, 1 a submenu, 2 a mode list.
     */
    private static int menuLevel;
    /**
     * Main-menu row whose submenu is open; level 2 keeps it, so paint and dispatch know which mode
     * list applies.
     */
    private static int subMenuIndex;

    public static boolean restartRequested;
    public static boolean exitRequested;
    public static boolean menuFlag;

    static {
        exitRequested = false;
        menuFlag = false;
    }

    public GameMenu() {
        screenHeight = GameCanvas.height;
        // selectMenu reads menuItems.length, so initMenuItems must have run before this
        // constructor.
        menuLevel = 0;
        subMenuIndex = 0;
        selectMenu(menuLevel, subMenuIndex);
        SelectKeyAction selectAction = new SelectKeyAction(this);
        primaryButton = new SoftKey(Lang.subMenuKeyLabel(), new SubMenuKeyAction(this));
        secondaryButton = new SoftKey(Lang.mainMenuKeyLabel(), new MainMenuKeyAction(this));
        leftKey = new SoftKey(Lang.selectKeyLabel(), selectAction);
        centerKey = new SoftKey("", selectAction);
        rightKey = secondaryButton;
        Player player = TerrainMidlet.player;
        player.loadSprites();
        // The same useAltSprites flag makes paint draw altSprites instead of sprites.
        if (TerrainMidlet.useAltSprites[player.classIndex]) player.loadAltSprites();
        loaded = true;
        // Touch rows are 32 px apart and key rows 20 px; all row Y, tap and scroll arithmetic
        // scales with this.
        if (GameCanvas.touchMode) {
            itemSpacing = 32;
        } else {
            itemSpacing = 20;
        }
    }

    public static void initMenuItems(int mode) {
        // Mode 0 gives seven labelled rows with itemThree on row 2; mode 1 puts itemEight on row 2
        // with a blank label and leaves itemThree as it was.
        if (mode == 0) {
            itemOne = 0;
            itemTwo = 1;
            itemThree = 2;
            itemFour = 3;
            itemFive = 4;
            itemSix = 5;
            itemSeven = 6;
            menuItems = new String[]{Lang.mainItemFirst(), Lang.mainItemSecond(), Lang.mainItemThird(), Lang.mainItemFourth(), Lang.mainItemFifth(),
                    Lang.mainItemSixth(), Lang.mainItemSeventh()};
        }
        if (mode == 1) {
            itemOne = 0;
            itemTwo = 1;
            itemEight = 2;
            itemFour = 3;
            itemFive = 4;
            itemSix = 5;
            itemSeven = 6;
            menuItems = new String[]{Lang.mainItemFirst(), Lang.mainItemSecond(), "", Lang.mainItemFourth(),
                    Lang.mainItemFifth(), Lang.mainItemSixth(), Lang.mainItemSeventh()};
        }
        // The submenu lists are rebuilt the same way in both modes, with itemSix at 5 and itemTwo
        // at 1 as set above.
        subMenus[0] = new String[]{Lang.battleItemFirst(), Lang.battleItemSecond(), Lang.battleItemThird(), Lang.battleItemFourth(), Lang.battleItemFifth(),
                Lang.battleItemSixth(), Lang.battleItemSeventh() };
        subMenus[itemSix] = new String[]{Lang.profileItemFirst(), Lang.profileItemSecond(), Lang.profileItemThird(), Lang.profileItemFourth(),
                "BẢN THÂN", Lang.profileItemSixth(), Lang.profileItemSeventh() };
        subMenus[6] = new String[]{Lang.modeItemFirst(), Lang.modeItemSecond(), "1 VS 1", "2 VS 2",
                "3 VS 3", "4 VS 4", Lang.modeItemLast() };
        subMenus[itemTwo] = new String[]{Lang.secondMenuItemFirst(), Lang.secondMenuItemSecond(), Lang.secondMenuItemThird(), Lang.secondMenuItemFourth()};
        // Slot 7 holds the level-2 mode list that profile row 0 opens; the row index is the mode.
        subMenus[7] = new String[]{Lang.profileModeFirst(), Lang.profileModeSecond(), Lang.profileModeThird()};
    }

    private void layoutMenu() {
        // Key mode places the list 10 px above mid-screen; touch mode pins it at 80 px.
        // itemPositions must already exist, since the row cap below reads its length.
        listTop = !GameCanvas.touchMode ? (screenHeight >> 1) - 10 : 80;
        panelY = listTop - 25;
        // Example: key mode with viewHeight 180 and spacing 20 fits (180 - 20) / 20 = 8 rows,
        // before capping to the row count.
        visibleCount = (GameCanvas.viewHeight - 20) / itemSpacing;
        if (GameCanvas.touchMode) {
            visibleCount = (GameCanvas.height - listTop - keyBarHeight - 10)
                    / itemSpacing;
        }
        if (visibleCount >= itemPositions.length) {
            visibleCount = itemPositions.length;
        }
        // Adds 35 px of frame around the rows. Key mode caps the panel at 154, so 7 rows of 20
        // (175) become 154; touch mode caps it to reach 15 px past the top of the key bar.
        maxPanelHeight = visibleCount * itemSpacing + 35;
        if (maxPanelHeight > ((!GameCanvas.touchMode) ? 154
                : ((GameCanvas.height - keyBarHeight + 15) - listTop))) {
            maxPanelHeight = ((!GameCanvas.touchMode) ? 154
                    : ((GameCanvas.height - keyBarHeight + 15) - listTop));
        }
    }

    public final void onShow() {
        MenuState.active = true;
        hidden = false;
        // layoutMenu must precede startOpen, whose scrollMax uses listTop; the opening steps also
        // come from maxPanelHeight.
        layoutMenu();
        startOpen();
        super.onShow();
    }

    private void selectMenu(int level, int index) {
        // Levels 1 and 2 both size from subMenus[index]; for level 2 the index is the mode-list
        // slot (6 or 7), not a main row.
        if (level == 0) {
            itemPositions = new int[menuItems.length];
        } else if (level == 1) {
            itemPositions = new int[subMenus[index].length];
        } else if (level == 2) {
            itemPositions = new int[subMenus[index].length];
        }
        menuLevel = level;
        // Paint centres level 1 and 2 labels, and short level 0 labels, on these X values.
        for (int row = 0; row < itemPositions.length; ++row) {
            itemPositions[row] = (GameCanvas.width >> 1);
        }
        if (level == 0) {
            // Level 0 puts the highlight on the given row, so climbing back lands on the row that
            // opened the submenu.
            selectedIndex = index;
            clampScroll(index, itemPositions.length);
            rightKey = secondaryButton;
        } else if (level == 1) {
            // Level 1 records the parent row, starts at row 0 and allows two extra rows of scroll
            // room; level 2 leaves selectedIndex, subMenuIndex and rightKey unchanged.
            subMenuIndex = index;
            selectedIndex = 0;
            clampScroll(selectedIndex, itemPositions.length + 2);
            rightKey = primaryButton;
        }
        int inset = GameCanvas.touchMode ? 5 : 0;
        // How far the list runs past the usable height. Example in touch mode: listTop 80, 7 rows
        // of 32, height 320 and keyBarHeight 30 give 80 + 224 - (320 - 30 - 30 - 5) = 49. A list
        // that fits gives a negative value, and drags then clamp to 0.
        scrollMax = listTop + itemPositions.length * itemSpacing
                - ((GameCanvas.height - keyBarHeight) - 30 - inset);
    }

    /**
     * Restarts the open animation from panelHeight 50, and update grows it in quarter steps of
     * maxPanelHeight.
     */
    public final void startOpen() {
        hidden = false;
        opening = true;
        panelHeight = 50;
        // Recomputed here because onShow has just run layoutMenu, so listTop is current.
        int inset = GameCanvas.touchMode ? 5 : 0;
        scrollMax = listTop + itemPositions.length * itemSpacing
                - ((GameCanvas.height - keyBarHeight) - 30 - inset);
    }

    public final void startClose(boolean confirmed) {
        // Clearing hidden lets the closing panel be painted; update reads closeResult once
        // panelHeight bottoms out.
        hidden = false;
        closing = true;
        closeResult = confirmed;
    }

    protected final void confirmExit() {
        // One DialogYesAction serves both the left and centre keys, so either one confirms; the
        // centre key shows no label.
        DialogYesAction yesAction = new DialogYesAction(this);
        GameCanvas.messageDialog
                .show(
                        Lang.confirmMessage(),
                        new SoftKey(Lang.confirmYesLabel(), yesAction),
                        new SoftKey("", yesAction),
                        new SoftKey(Lang.confirmNoLabel(), new DialogNoAction(this)));
        GameCanvas.currentDialog = GameCanvas.messageDialog;
    }

    public final void update() {
        Camera.x += 3;
        GameScreen.ambient.update();
        // updateScroll runs every frame, even mid-animation, so the offset keeps easing while
        // input is locked.
        updateScroll();
        Effects.update();
        Effects.spawn();
        // The open animation grows the panel by a quarter of maxPanelHeight per frame. The list clip
        // trails the panel by 30 px and stops at the height of visibleCount rows.
        if (opening) {
            // The cap stays in the field, so tap hit-testing and clampScroll also see at most 6
            // rows after opening.
            if (visibleCount > 6) {
                visibleCount = 6;
            }
            int fullHeight = visibleCount * itemSpacing;
            // Example: maxPanelHeight 154 gives steps of 38. From 50 the panel goes to 88, then
            // 126, then 164, which clamps to 154 and ends opening on the third frame. The clip
            // runs 58, 96, then 6 * 20 = 120.
            int step = maxPanelHeight / 4;
            panelHeight += step;
            clipHeight = panelHeight - 30;
            if (clipHeight > fullHeight) {
                clipHeight = fullHeight;
            }
            if (panelHeight > maxPanelHeight) {
                panelHeight = maxPanelHeight;
                clipHeight = fullHeight;
                opening = false;
            }
        }

        // The close animation shrinks the panel by a quarter of maxPanelHeight per frame. The
        // selected action runs only once panelHeight drops below 38.
        if (closing) {
            // Example: from 154 with steps of 38 the panel goes to 116, then 78, then 40 (clip 10,
            // forced to 0). It then reaches 2, which clamps to 38 and runs the action on the
            // fourth frame.
            int step = maxPanelHeight / 4;
            panelHeight -= step;
            clipHeight = panelHeight - 30;
            if (clipHeight < 40) {
                clipHeight = 0;
            }

            if (panelHeight < 38) {
                panelHeight = 38;
                clipHeight = 0;
                if (closeResult) {
                    // The checks run in this order, so if two item fields hold the same row, the
                    // earliest matching branch wins.
                    if (menuLevel == 0) {
                        if (selectedIndex == 0) {
                            // Rows 0 and itemTwo open their submenu in place; hidden stays false,
                            // so the panel reopens with the new list.
                            hidden = false;
                            selectMenu(1, selectedIndex);
                        } else if (selectedIndex == itemTwo) {
                            hidden = false;
                            selectMenu(1, selectedIndex);
                        } else if (selectedIndex == itemFour) {
                            // Rows that hand off to a request or another screen set hidden, so the
                            // menu stays closed behind it.
                            hidden = true;
                            RequestSender.instance().requestMainFourth((byte) 0, "");
                            GameCanvas.showLoading(Lang.pleaseWait());
                        } else if (selectedIndex == itemEight) {
                            GameCanvas.extraItemScreen.onShow();
                        } else if (selectedIndex == itemThree) {
                            hidden = true;
                            GameCanvas.showPrompt(Lang.thirdItemPrompt(), new ThirdItemPromptAction(
                                    this));
                        } else if (selectedIndex == itemFive) {
                            hidden = true;
                            Player player = TerrainMidlet.player;
                            // With no group the player is prompted; otherwise the group request is
                            // sent and RequestFlags.listPending is set.
                            if (player.groupId <= 0) {
                                GameCanvas.showPrompt(Lang.fifthItemPrompt(), new FifthItemPromptAction(this));
                            } else {
                                RequestSender.instance()
                                        .requestMainFifth(player.groupId);
                                RequestFlags.listPending = true;
                            }
                        } else if (selectedIndex == itemSix) {
                            selectMenu(1, selectedIndex);
                        } else if (selectedIndex == itemSeven) {
                            hidden = true;
                            if (GameCanvas.lastItemScreen == null) {
                                GameCanvas.lastItemScreen = new LastItemScreen();
                            }
                            GameCanvas.lastItemScreen.onShow();
                        }
                    } else if (menuLevel == 1) {
                        if (subMenuIndex == 0) {
                            // hidden is set for every battle row first; only row 0 clears it again
                            // to open the mode list in slot 6.
                            hidden = true;
                            switch (selectedIndex) {
                                case 0 :
                                    hidden = false;
                                    selectMenu(2, 6);
                                    break;

                                case 1 :
                                    RequestSender.instance().requestBattleSecond();
                                    GameCanvas.showLoading(Lang
                                            .pleaseWait());
                                    break;

                                case 2 :
                                    GameCanvas.battleListScreen
                                            .showFrom(this);
                                    break;

                                case 3 :
                                    hidden = true;
                                    restartRequested = true;
                                    RequestSender.instance().requestBattleFourth();
                                    GameCanvas.showLoadingDialog(Lang
                                            .pleaseWait());
                                    break;

                                case 4 : {
                                    hidden = true;
                                    GameCanvas.battleExtraScreen
                                            .prepare();
                                    GameCanvas.battleExtraScreen
                                            .showFrom(this);
                                    break;
                                }

                                case 5 :
                                    GameScreen.offlineMode = true;
                                    exitRequested = true;
                                    RequestSender.instance().requestBattleSixth();
                                    GameCanvas.showLoadingDialog(Lang
                                            .pleaseWait());
                                    break;

                                case 6 :
                                    if (GameCanvas.battleLinkScreen == null) {
                                        GameCanvas.battleLinkScreen = new BattleLinkScreen();
                                    }
                                    GameCanvas.battleLinkScreen
                                            .open(GameCanvas.homeScreen);
                                    break;

                                default :
                                    break;
                            }
                        } else if (subMenuIndex == itemSix) {
                            hidden = true;
                            switch (selectedIndex) {
                                case 0 :
                                    hidden = false;
                                    // selectMenu sizes the rows from subMenus[7], which
                                    // initMenuItems fills. Paint also draws from subMenus[7].
                                    selectMenu(2, 7);
                                    break;

                                case 1 :
                                    RequestSender.instance().requestProfileSecond();
                                    GameCanvas.showLoading(Lang
                                            .pleaseWait());
                                    break;

                                case 2 :
                                    // listPending is cleared before this request, whereas main row
                                    // itemFive sets it.
                                    RequestFlags.listPending = false;
                                    GameCanvas.showLoadingDialog(Lang
                                            .pleaseWait());
                                    RequestSender.instance().requestProfileThird((byte) 0);
                                    break;

                                case 3 :
                                    if (GameCanvas.profileExtraScreen == null) {
                                        GameCanvas.profileExtraScreen = new ProfileExtraScreen();
                                    }
                                    RequestSender.instance().requestProfileFourth((byte) 0,
                                            (byte) -1);
                                    GameCanvas.showLoadingDialog(Lang
                                            .pleaseWait());
                                    break;

                                case 4 :
                                    RequestSender.instance()
                                            .requestProfileFifth(TerrainMidlet
                                                    .player.id);
                                    GameCanvas.showLoadingDialog(Lang
                                            .pleaseWait());
                                    break;

                                case 5 :
                                    GameCanvas.profileDetailScreen.showFrom(this);
                                    break;

                                case 6 : {
                                    // values starts empty and labels holds the title plus two
                                    // field labels; both arrays go to InputSubmitAction, and the
                                    // dialog shows labels[0].
                                    String[] values = new String[3];
                                    String[] labels = new String[3];
                                    labels[0] = Lang.inputTitle();
                                    labels[1] = Lang.inputSecondLabel();
                                    labels[2] = Lang.inputThirdLabel();
                                    GameCanvas.inputDialog
                                            .show(
                                                    labels[0],
                                                    new InputSubmitAction(
                                                            this,
                                                            values, labels),
                                                    new InputCancelAction(
                                                            this), 2);
                                    GameCanvas.currentDialog = GameCanvas.inputDialog;
                                    break;
                                }

                                default :
                                    break;
                            }
                        } else if (menuLevel == itemTwo) {
                            // menuLevel is 1 in this branch and itemTwo is 1, so every submenu
                            // other than 0 and itemSix dispatches its rows here.
                            hidden = true;
                            switch (selectedIndex) {
                                case 0 :
                                    hidden = true;
                                    if (GameCanvas.listScreen == null) {
                                        GameCanvas.listScreen = new ListScreen();
                                    }
                                    ListScreen.reset();
                                    GameCanvas.listScreen.showFrom(this);
                                    break;

                                case 1 :
                                    hidden = true;
                                    RequestSender.instance().requestSecondMenuSecond();
                                    GameCanvas.showLoadingDialog(Lang
                                            .pleaseWait());
                                    break;

                                case 2 :
                                    hidden = true;
                                    RequestSender.instance().requestSecondMenuThird((byte) 0,
                                            (byte) -1, (byte) -1, (byte) -1);
                                    GameCanvas.showLoadingDialog(Lang
                                            .pleaseWait());
                                    break;

                                case 3 :
                                    hidden = true;
                                    RequestSender.instance().requestSecondMenuFourth((byte) 0,
                                            (byte) -1, (byte) -1);
                                    GameCanvas.showLoadingDialog(Lang
                                            .pleaseWait());
                                    break;

                                default :
                                    break;
                            }
                        }
                    } else if (menuLevel == 2) {
                        hidden = true;
                        byte mode;
                        if (subMenuIndex == 0) {
                            // Battle mode rows send selectedIndex - 1: row 0 sends -1, and the "2
                            // VS 2" row 3 sends 2.
                            mode = (byte) (selectedIndex - 1);
                            RequestSender.instance()
                                    .requestMode(mode);
                            GameCanvas.showLoading(Lang.pleaseWait());
                        } else if (subMenuIndex == itemSix) {
                            mode = (byte) selectedIndex;
                            RequestSender.instance().requestProfileMode(mode, 0);
                        }
                    }
                    // Layout is redone for the new level's row count before the panel reopens.
                    layoutMenu();
                } else {
                    // Cancelling climbs one level, or reopens level 0 from level 0. selectMenu(0,
                    // subMenuIndex) highlights the row that opened the submenu, and selectMenu(1,
                    // subMenuIndex) returns to that submenu's first row.
                    int previousLevel = menuLevel - 1;
                    if (previousLevel < 0) {
                        previousLevel = 0;
                    }
                    selectMenu(previousLevel, subMenuIndex);
                    layoutMenu();
                }

                closing = false;
                // Unless an action hid the menu, opening restarts from panelHeight 38 rather than
                // startOpen's 50.
                if (!hidden) {
                    opening = true;
                }
            }
        }
        super.update();
    }

    protected final void onBack() {
        // Back closes the panel with closeResult false, which climbs one level when the close
        // finishes.
        startClose(false);
    }

    /**
     * Scroll offset captured when a drag begins; the drag target is measured from it until
     * release.
     */
    private int savedScroll = 0;
    private boolean scrollSaved = false;

    public static void startBattle(byte matchType, byte mapId, short[] mapData,
            short[] spawnData, short[] itemData, short[] equipment) {
        // Builds a two-player match in which both players copy the local player's class and the
        // first five equipment values, so equipment needs at least five entries.
        GameCanvas.matchInfo.players.removeAllElements();
        Player self = new Player();
        self.name = "";
        self.classIndex = TerrainMidlet.player.classIndex;
        self.level = 1;
        self.initParts();
        for (int i = 0; i < 5; ++i) {
            self.parts[self.classIndex][i] = equipment[i];
        }
        self.loadSprites();
        GameCanvas.matchInfo.players.addElement(self);
        Player enemy = new Player();
        enemy.name = "Enemy";
        enemy.classIndex = TerrainMidlet.player.classIndex;
        enemy.level = 1;
        enemy.initParts();
        for (int j = 0; j < 5; ++j) {
            enemy.parts[enemy.classIndex][j] = equipment[j];
        }
        enemy.loadSprites();
        GameCanvas.matchInfo.players.addElement(enemy);
        if (GameCanvas.gameScreen == null) {
            GameCanvas.gameScreen = new GameScreen();
        }
        GameCanvas.gameScreen.setupMatch(mapId, mapData, spawnData, itemData, 0);
        GameCanvas.gameScreen.onShow();
        GameScreen.offlineMode = true;
        GameScreen.controller.start(0);
        // Unit 0 becomes current and player-controlled, with angle 70 and turn index and timer set
        // to 0; this happens only after setupMatch, onShow and controller.start.
        byte first = 0;
        Unit.setCurrent(first);
        Unit.units[first].aiControlled = false;
        Unit.units[first].imageId = Images.nextId();
        GameScreen.turnIndex = first;
        Unit.units[first].angle = 70;
        GameScreen.turnTimer = first;
    }

    public final void openProfile() {
        if (GameCanvas.profileScreen == null) {
            GameCanvas.profileScreen = new ProfileScreen();
        }
        GameCanvas.profileScreen.showFrom(this);
    }

    /**
     * scrollY is the target offset that keys, drags and clampScroll set; scrollOffset is the
     * offset actually drawn.
     */
    private int scrollY;
    private int scrollOffset;
    /**
     * Velocity is held in sixteenths of a pixel; its low four bits carry the remainder from frame
     * to frame.
     */
    private int scrollVelocity;
    private int scrollDelta;
    /**
     * Upper bound for drag scrolling, computed by selectMenu and startOpen.
     */
    private int scrollMax;

    // Eases the list offset toward the scroll target.
    public final void updateScroll() {
        if (scrollOffset != scrollY) {
            scrollDelta = scrollY - scrollOffset;
            // Four times the gap is added to the velocity, so each frame covers about a quarter of
            // the remaining distance. Example: a gap of 40 from rest moves 10 px, then a gap of 30
            // moves 7 px and keeps 8 sixteenths.
            scrollDelta <<= 2;
            scrollVelocity += scrollDelta;
            scrollOffset += scrollVelocity >> 4;
            // With the arithmetic shift above this also works for negative velocity: -20 moves -2
            // and keeps 12, since -2 * 16 + 12 = -20.
            scrollVelocity &= 0xF;
        }
    }

    /**
     * Height of the list clip; the open and close animations set it from panelHeight.
     */
    private int clipHeight;
    private int menuWidth;

    public final void paint(Graphics graphics) {
        paintBackground(graphics);
        Backdrop.paint(graphics);
        Effects.paint(graphics);
        super.paint(graphics);
        // A hidden menu paints only the background, backdrop, effects and base screen.
        if (hidden) {
            return;
        }

        paintPanel(
                graphics,
                panelY,
                3,
                panelHeight,
                null);
        Fonts.smallFont.drawString(graphics, "2.3.0", GameCanvas.width - 2, 2, 1);
        // Levels 1 and 2 get a header. The player's rank, figure, name, money, level and record
        // appear only under submenu 0 on screens at least 200 px wide.
        if (menuLevel == 1 || menuLevel == 2) {
            int top;
            int centerX;
            if (!GameCanvas.touchMode) {
                top = (screenHeight / 2 - 80);
                centerX = (screenWidth >> 1);
            } else {
                centerX = (screenWidth >> 1);
                top = 10;
            }

            if (subMenuIndex == 0 && GameCanvas.width >= 200) {
                Images.drawRank(
                        TerrainMidlet.player.rank,
                        centerX - 60, top + 5, Graphics.TOP | Graphics.HCENTER, graphics);
                Player player = TerrainMidlet.player;
                SpriteSet sprites;
                if (TerrainMidlet.useAltSprites[player.classIndex]) {
                    sprites = player.altSprites;
                } else {
                    sprites = player.sprites;
                }
                // The figure alternates frames: 5 on ticks 3 and 4 of every 5, otherwise 4.
                CharacterRenderer.draw(player.classIndex, GameCanvas.frameCount % 5 > 2 ? 5 : 4, centerX - 60, top + 40, 0,
                        sprites, graphics);
                int textX = centerX - 30;
                Fonts.textFont.drawString(graphics,
                        new StringBuffer(String.valueOf(Lang.nameLabel())).append(": ").append(TerrainMidlet.player.name).toString(), textX - 10, top - 20, 0);
                graphics.drawImage(coinIcon,
                        textX - 10,
                        top - 2, 0);
                Fonts.textFont.drawString(graphics,
                        String.valueOf(player.money), textX + 10, top, 0);
                Fonts.textFont.drawString(graphics,
                        new StringBuffer("Level: ")
                                .append(TerrainMidlet.player.level)
                                .toString(), textX - 10, top + 14, 0);
                Fonts.textFont.drawString(
                        graphics,
                        new StringBuffer(
                                String
                                        .valueOf(TerrainMidlet
                                                .player.wins)).append(Lang.winsLabel())
                                .append(" - ").append(TerrainMidlet.player.losses)
                                .append(" ").append(Lang.lossesLabel()).toString(),
                        textX - 10, top + 28, 0);
            }
            // Key mode also titles the header with the parent main-menu label.
            if (!GameCanvas.touchMode) {
                Fonts.menuFont.drawString(
                        graphics,
                        menuItems[subMenuIndex],
                        screenWidth >> 1, 5, 2);
            }
        }

        this.menuWidth = 152;
        // The list clip is a 152 px band centred on screen, inset 5 px each side; the translate
        // shifts rows up by the eased scrollOffset.
        int left = GameCanvas.width / 2 - this.menuWidth / 2;
        graphics.setClip(left + 5, listTop, this.menuWidth - 10, this.clipHeight);
        graphics.translate(0, -scrollOffset);
        int inset = GameCanvas.touchMode ? 5 : 0;

        // The highlight bar is hidden while closing. It is a 22 px fill with the selection image
        // at its left and the image rotated 180 degrees at its right edge.
        if (!closing) {
            graphics.setColor(3374591);
            graphics.fillRect(left, listTop + selectedIndex * itemSpacing
                    + inset, this.menuWidth, 22);
            int highlightY = listTop + selectedIndex * itemSpacing + inset;
            graphics.drawImage(GameScreen.selectionImage, left, highlightY,
                    0);
            graphics.drawRegion(GameScreen.selectionImage, 0, 0, 14, 21, Sprite.TRANS_ROT180, left + this.menuWidth, highlightY, Graphics.TOP | Graphics.RIGHT);
        }
        for (int row = 0; row < itemPositions.length; ++row) {
            if (menuLevel == 0) {
                String label = menuItems[row];
                int width = Fonts.baseFont.stringWidth(label);
                // Labels wider than the panel slide back and forth.
                if (width > 85) {
                    // One marquee is shared, so each over-wide row advances it once per paint. Its
                    // step turns down above +5 and turns back up once its magnitude exceeds the
                    // overflow.
                    int overflow = width - 85;
                    marquee.value += marquee.step;
                    if (marquee.step == -1 && Math.abs(marquee.value) > overflow) marquee.step = -marquee.step;
                    if (marquee.step == 1 && marquee.value > 5) marquee.step = -marquee.step;
                }
                int offset = marquee.value;
                // Wide labels are drawn at left + 8 plus the marquee offset with anchor 0; the
                // others use anchor 2 at the row X.
                Fonts.menuFont.drawString(graphics, menuItems[row],
                        width > 85 ? left + 8 + offset : itemPositions[row],
                        listTop + row * itemSpacing + inset, width > 85 ? 0 : 2);
            } else if (menuLevel == 1) {
                Fonts.menuFont.drawString(graphics, subMenus[subMenuIndex][row],
                        itemPositions[row],
                        listTop + row * itemSpacing + inset, 2);
            } else if (menuLevel == 2) {
                // The mode list follows subMenuIndex, matching the selectMenu(2, 6) and
                // selectMenu(2, 7) calls in update.
                if (subMenuIndex == 0) {
                    Fonts.menuFont.drawString(graphics, subMenus[6][row],
                            itemPositions[row], listTop + row
                                    * itemSpacing
                                    + inset, 2);
                }
                if (subMenuIndex == itemSix) {
                    Fonts.menuFont.drawString(graphics, subMenus[7][row],
                            itemPositions[row], listTop + row
                                    * itemSpacing
                                    + inset, 2);
                }
            }
        }
        if (TerrainMidlet.player.unreadCount != 0) {
            paintBadge(graphics, 5);
        }
    }

    public final void handleInput() {
        // Input is ignored while the panel is opening or closing.
        if (!opening && !closing) {
            boolean moved = false;
            // Up (key 2) and down (key 8) wrap around the row count and are cleared so each press
            // acts once.
            if (GameCanvas.keys[2]) {
                moved = true;
                GameCanvas.keys[2] = false;
                selectedIndex = selectedIndex - 1 < 0 ? itemPositions.length - 1 : selectedIndex - 1;
            } else if (GameCanvas.keys[8]) {
                moved = true;
                GameCanvas.keys[8] = false;
                selectedIndex = selectedIndex + 1 <= itemPositions.length - 1 ? selectedIndex + 1 : 0;
            }

            if (GameCanvas.pointerDragged) {
                // The target follows the pointer's total movement from pressY, clamped first to
                // scrollMax and then to 0, so a negative scrollMax yields 0.
                if (!scrollSaved) {
                    savedScroll = scrollOffset;
                    scrollSaved = true;
                }
                scrollY = savedScroll + (GameCanvas.pointerY - GameCanvas.pressY);
                if (scrollY > scrollMax) scrollY = scrollMax;
                if (scrollY < 0) scrollY = 0;
            }

            if (GameCanvas.pointerReleased) {
                scrollSaved = false;
                // A short drag inside the list counts as a tap on a row.
                if (Math.abs(GameCanvas.pointerY - GameCanvas.pressY) < 10 && GameCanvas.isPointerIn(0,
                        listTop, GameCanvas.width, visibleCount * itemSpacing)) {
                    // Row under the press, counting scroll. Example: pressY 150, listTop 80,
                    // scrollOffset 20 and spacing 32 give 90 / 32 = row 2. A first tap selects it;
                    // a second tap on the same row confirms.
                    int tappedRow = (GameCanvas.pressY - listTop + scrollOffset) / itemSpacing;
                    if (tappedRow < 0) {
                        tappedRow = 0;
                    }
                    if (tappedRow > itemPositions.length - 1) {
                        tappedRow = itemPositions.length - 1;
                    }
                    if (selectedIndex != tappedRow) {
                        selectedIndex = tappedRow;
                    } else {
                        startClose(true);
                    }
                }
            }
            // Only key moves recentre the list on the new row; taps leave the scroll target alone.
            if (moved) {
                clampScroll(selectedIndex, itemPositions.length);
            }
            super.handleInput();
            resetKeys();
        }
    }

    private void clampScroll(int index, int count) {
        // Centres the row in the clip, adds 10 px in touch mode past row 0, then limits the result
        // to count * spacing minus the visible height; the 0 check runs last. Example: spacing 20,
        // clip 120, 6 visible rows, row 5 of 7 gives 100 - 60 = 40, limited to 140 - 120 = 20.
        this.scrollY = index * this.itemSpacing - this.clipHeight / 2;
        if (GameCanvas.touchMode && index != 0) this.scrollY += 10;
        int visibleHeight = this.visibleCount * this.itemSpacing;
        if (this.scrollY > count * this.itemSpacing - visibleHeight) {
            this.scrollY = count * this.itemSpacing - visibleHeight;
        }

        if (this.scrollY < 0) {
            this.scrollY = 0;
        }
    }

    static void launchUrl(GameMenu menu, String url) {
        try {
            // If platformRequest throws ConnectionNotFoundException, notifyDestroyed is skipped
            // and the failure is ignored.
            TerrainMidlet.instance.platformRequest(url);
            TerrainMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException ex) {
        }
    }
}
