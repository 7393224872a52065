<item>
<title><![CDATA[${TITLE}]]></title>
<link>${LINK}</link>
<description><![CDATA[${DESCRIPTION}]]></description>
</item>
