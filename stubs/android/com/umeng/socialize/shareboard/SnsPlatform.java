// A stand-in for the Umeng social SDK, written for this app: a platform entry of a share board.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
