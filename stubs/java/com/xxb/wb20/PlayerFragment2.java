// Stand-in for the whiteboard player host program (the second board format's player, PlayerFragment2): like the stand-in WhiteBoardActivity, it
// opens, shows what it was given and closes.
package com.xxb.wb20;

import com.xxb.WhiteBoardActivity;

public class PlayerFragment2 extends WhiteBoardActivity {
}
