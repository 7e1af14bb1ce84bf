// Stand-in for the MagicIndicator library: a view drawn under the titles (the app uses none).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
