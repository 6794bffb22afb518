/*
 * Translates '&'-prefixed colour codes in text into Bukkit chat colour codes.
 */
package me.nordevik.TContainers.Utils;

import org.bukkit.ChatColor;

public class Colors
{
    public static String clr(String text)
    {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
