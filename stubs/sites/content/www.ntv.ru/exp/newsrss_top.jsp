<?xml version="1.0" encoding="UTF-8"?>
<rss version="2.0" xmlns:media="http://search.yahoo.com/mrss/">
 <channel>
  <title>NTV</title>
  <item>
   <title>Ice hockey: the league resumes</title>
   <link>http://www.ntv.ru/novosti/201/</link>
   <description>The season goes on after the break.</description>
   <pubDate>Wed, 16 Dec 2026 10:30:00 +0300</pubDate>
   <category>Sport</category>
  </item>
 </channel>
</rss>
